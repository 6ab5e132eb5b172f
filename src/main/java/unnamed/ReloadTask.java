package unnamed;

/**
 * Runnable that lays out and repaints the given invite screen when run.
 */
final class ReloadTask implements Runnable {
    private final InviteScreen screen;
    
    ReloadTask(InviteScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.revalidate();
    }
}
