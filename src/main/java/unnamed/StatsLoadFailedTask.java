/*
 * Restores the main screen after a failed stats load: it removes the spinner, clears the loading
 * flag and shows a network error, then puts the selector panel back at Center and revalidates.
 */
package unnamed;

final class StatsLoadFailedTask implements Runnable {
    private final MainScreen view;

    StatsLoadFailedTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        this.view.removeComponent(MainScreen.getLoadingSpinner(this.view));
        MainScreen.setStatsLoading(this.view, false);
        MessageScreen.showNetworkError(this.view);
        try {
            // Removing before adding moves the panel back to Center; any exception in this
            // relayout is swallowed.
            this.view.removeComponent(MainScreen.getSelectorPanel(this.view));
            this.view.addComponent("Center", MainScreen.getSelectorPanel(this.view));
            MainScreen.setStatsLoading(this.view, false);
            MainScreen.getSelectorPanel(this.view).revalidate();
            MainScreen.getBottomPanel(this.view).revalidate();
            MainScreen.getSelectorPanel(this.view).revalidate();
            this.view.revalidate();
        } catch (Exception e) {
            // layout failures are ignored
        }
    }
}
