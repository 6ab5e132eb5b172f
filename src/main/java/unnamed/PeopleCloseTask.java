package unnamed;

final class PeopleCloseTask implements Runnable {

    private final PeopleScreen owner;

    PeopleCloseTask(PeopleScreen owner) {
        this.owner = owner;
    }

    /**
     * Clears the state, cancels typed requests, then clears the panels in that order, before
     * returning to the main screen.
     */
    public final void run() {
        PeopleScreen.clearStateOf(owner);
        RequestManager.cancelImageRequests();
        PeopleScreen.clearForReloadOf(owner);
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
