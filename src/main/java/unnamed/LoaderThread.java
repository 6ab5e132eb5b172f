package unnamed;

final class LoaderThread extends Thread {
    private final MainScreen view;

    LoaderThread(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.callReset(this.view);
        MainScreen.clearPendingRequest(this.view, null);
        MainScreen.callRequestStats(this.view);
    }
}
