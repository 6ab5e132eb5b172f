package unnamed;

final class RefreshTask3 implements Runnable {
	/**
	 * The screen argument is ignored; running only re-shows the main screen.
	 */
	RefreshTask3(FriendsScreen friendsScreen) {}

	public final void run() {
		MainScreen.getInstance().onShow();
	}
}
