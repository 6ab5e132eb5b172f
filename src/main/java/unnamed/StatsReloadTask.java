/*
 * Runnable that passes false to MainScreen.setStatsLoading for its screen, then calls reloadStats
 * on it.
 */
package unnamed;

final class StatsReloadTask implements Runnable {
    private final MainScreen view;

    StatsReloadTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.setStatsLoading(this.view, false);
        this.view.reloadStats();
    }
}
