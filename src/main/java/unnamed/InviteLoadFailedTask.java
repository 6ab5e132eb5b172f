/*
 * Failure path of loading an invite. The loading indicator comes off the screen's container and
 * the network error is shown over the main screen.
 */
package unnamed;

final class InviteLoadFailedTask implements Runnable {
    private final InviteScreen screen;
    
    InviteLoadFailedTask(InviteScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Hide the loading indicator.
        screen.container.removeComponent(InviteScreen.getLoadingIndicator(screen));

        // Show an error message.
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
