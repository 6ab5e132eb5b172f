package unnamed;

/**
 * Failure path of the search. It removes the results list, ends searching and shows a network
 * error on the main screen.
 */
final class ChatInviteSearchFailedTask implements Runnable {
    private final PrivateChatScreen2 screen;

    ChatInviteSearchFailedTask(PrivateChatScreen2 screen) {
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
