package unnamed;

final class ResetLayoutTask implements Runnable {
    private final MainScreen view;

    ResetLayoutTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        MainScreen.triggerStatsRequest(this.view);
        MainScreen.refreshStatsDisplay(this.view);
        this.view.revalidate();
    }
}
