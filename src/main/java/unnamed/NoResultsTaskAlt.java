package unnamed;

/**
 * Failure path of the search. It removes the results list, ends searching and shows a network
 * error on the main screen.
 */
final class NoResultsTaskAlt implements Runnable {
    private final PrivateChatScreen2 screen;

    NoResultsTaskAlt(PrivateChatScreen2 screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        this.screen.container.removeComponent(PrivateChatScreen2.getSpinner(this.screen));
        PrivateChatScreen2.clearSearching(this.screen, false);
        MainScreen.getInstance().show();
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
