package unnamed;

final class RestartTask implements Runnable {

    private final PeopleScreen owner;

    RestartTask(PeopleScreen owner) {
        this.owner = owner;
    }

    /**
     * Runs prepareRestart, cancels typed requests, then completeRestart in that order, before
     * returning to the main screen.
     */
    public final void run() {
        PeopleScreen.prepareRestart(owner);
        NetworkWorker.cancelTypedRequests();
        PeopleScreen.completeRestart(owner);
        MainScreen.getInstance().reloadStats();
        System.gc();
        Runtime.getRuntime().gc();
        MainScreen.getInstance().onShow();
        try {
            Thread.sleep(100);
        } catch (InterruptedException exc) {
            exc.printStackTrace();
        }
    }
}
