package unnamed;

/**
 * Runnable that shows the given invite screen when run.
 */
final class RefreshMembersTask implements Runnable {
    private final InviteScreen screen;
    
    RefreshMembersTask(InviteScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.show();
    }
}
