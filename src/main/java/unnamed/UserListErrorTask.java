/*
 * Undoes a failed user-list load: removes the spinner, clears the fetching flag and shows the
 * network error over the parent screen.
 */
package unnamed;

final class UserListErrorTask implements Runnable {
	private final UserListScreen scr;
        UserListErrorTask(UserListScreen screen) {
		scr = screen;
	}

	public final void run() {
		this.scr.container.removeComponent(UserListScreen.getLoadingIndicator(this.scr));
		UserListScreen.setFetching(this.scr, false);
		MessageScreen.showNetworkError(this.scr.parentScreen);
	}
}
