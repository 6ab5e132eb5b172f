/*
 * Calls onShow on the MainScreen singleton; the friends screen passed in is not kept.
 */
package unnamed;

final class FriendsMainScreenShowTask implements Runnable {
	FriendsMainScreenShowTask(FriendsScreen friendsScreen) {}

	public final void run() {
		MainScreen.getInstance().onShow();
	}
}
