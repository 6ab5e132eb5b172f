package unnamed;

final class HideLoaderTask implements Runnable {
    private final MainScreen view;

    HideLoaderTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.setStatsLoading(this.view, false);
        this.view.reloadStats();
    }
}
