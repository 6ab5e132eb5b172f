/*
 * Starts a stats request on the main screen, refreshes its stats display, then revalidates the
 * screen so the new values are laid out.
 */
package unnamed;

final class MainScreenStatsRefreshTask implements Runnable {
    private final MainScreen view;

    MainScreenStatsRefreshTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.triggerStatsRequest(this.view);
        MainScreen.refreshStatsDisplay(this.view);
        this.view.revalidate();
    }
}
