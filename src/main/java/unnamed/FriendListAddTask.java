/*
 * Adds the shared loading spinner to listContainer; FriendsScreen.loadPage runs this directly
 * after clearing the rows.
 */
package unnamed;

final class FriendListAddTask implements Runnable {
	private final FriendsScreen owner;

	FriendListAddTask(FriendsScreen parent) {
		owner = parent;
	}

	public final void run() {
		owner.listContainer.addComponent(
				FriendsScreen.getSpinner(owner));
	}
}
