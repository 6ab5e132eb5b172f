package unnamed;

/**
 * Runnable that lays out and repaints the given invite screen when run.
 */
final class InviteRevalidateTask implements Runnable {
    private final InviteScreen screen;
    
    InviteRevalidateTask(InviteScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.revalidate();
    }
}
