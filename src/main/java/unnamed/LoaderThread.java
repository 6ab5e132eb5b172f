package unnamed;

final class LoaderThread extends Thread {
    private final MainScreen screen;

    LoaderThread(MainScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainScreen.cancelPendingRequest(this.screen);
        MainScreen.clearPendingRequest(this.screen, null);
        MainScreen.triggerStatsRequest(this.screen);
    }
}
