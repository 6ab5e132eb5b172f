package unnamed;

/**
 * Runnable that lays out and repaints the given invite screen when run.
 */
final class ReloadTask implements Runnable {
    private final InviteScreen chat;
    
    ReloadTask(InviteScreen screen) {
        chat = screen;
    }
    
    public final void run() {
        chat.revalidate();
    }
}
