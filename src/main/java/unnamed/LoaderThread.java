package unnamed;

final class LoaderThread extends Thread {
    private final MainScreen view;

    LoaderThread(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.cancelPendingRequest(this.view);
        MainScreen.clearPendingRequest(this.view, null);
        MainScreen.triggerStatsRequest(this.view);
    }
}
