/*
 * Failure path of the private chat invite search: removes the spinner and calls clearSearching,
 * then shows the main screen with the network error view over it.
 */
package unnamed;

final class ChatInviteSearchFailedTask implements Runnable {
    private final InvitePrivateChatScreen screen;

    ChatInviteSearchFailedTask(InvitePrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        this.screen.container.removeComponent(InvitePrivateChatScreen.getSpinner(this.screen));
        InvitePrivateChatScreen.clearSearching(this.screen, false);
        MainScreen.getInstance().show();
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
