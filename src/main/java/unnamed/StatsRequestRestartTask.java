/*
 * Runnable that restarts a screen's stats request: it cancels the pending one, clears it with
 * null, then triggers a new one.
 */
package unnamed;

final class StatsRequestRestartTask implements Runnable {
    private final MainScreen screen;

    StatsRequestRestartTask(MainScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainScreen.cancelPendingRequest(this.screen);
        MainScreen.clearPendingRequest(this.screen, null);
        MainScreen.triggerStatsRequest(this.screen);
    }
}
