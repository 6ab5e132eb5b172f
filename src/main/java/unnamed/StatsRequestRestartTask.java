package unnamed;

final class StatsReloadThread extends Thread {
    private final MainScreen screen;

    StatsReloadThread(MainScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainScreen.cancelPendingRequest(this.screen);
        MainScreen.clearPendingRequest(this.screen, null);
        MainScreen.triggerStatsRequest(this.screen);
    }
}
