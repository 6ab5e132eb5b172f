package unnamed;

/**
 * Runnable that queues an invite request for the given screen.
 */
final class ScrollTask implements Runnable {
    private final InviteScreen chat;
    
    ScrollTask(InviteScreen screen) {
        chat = screen;
    }

    public final void run() {
        InviteScreen.refreshToken(chat);
    }
}
