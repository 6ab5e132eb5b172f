package unnamed;

/**
 * Runnable that shows the given invite screen when run.
 */
final class RefreshMembersTask implements Runnable {
    private final InviteScreen chat;
    
    RefreshMembersTask(InviteScreen screen) {
        chat = screen;
    }
    
    public final void run() {
        chat.show();
    }
}
