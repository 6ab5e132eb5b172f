/*
 * Shows the given invite screen when the dispatcher runs this task.
 */
package unnamed;

final class InviteScreenShowTask implements Runnable {
    private final InviteScreen screen;
    
    InviteScreenShowTask(InviteScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.show();
    }
}
