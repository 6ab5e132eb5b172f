/*
 * Ends a ChangeFilterScreen load that hit a network failure. It removes the progress panel, calls
 * clearLoading with false, and shows the network error alert over the previous screen.
 */
package unnamed;

final class ShowNetworkErrorTask implements Runnable {
    private final ChangeFilterScreen screen;

    ShowNetworkErrorTask(ChangeFilterScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.container.removeComponent(ChangeFilterScreen.getProgressPanel(this.screen));
        ChangeFilterScreen.clearLoading(this.screen, false);
        MessageScreen.showNetworkError(this.screen.previousScreen);
    }
}
