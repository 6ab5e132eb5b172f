/*
 * Adds one prepared FriendViewItem row to the FriendsScreen list panel; FriendsScreen.onContacts
 * builds one such task for each friend.
 */
package unnamed;

final class FriendItemAddTask implements Runnable {
	private final FriendViewItem item;
	private final FriendsScreen host;

	FriendItemAddTask(FriendsScreen parent, FriendViewItem item) {
		super();
		host = parent;
		this.item = item;
	}

	public final void run() {
		FriendsScreen.getListPanel(host).addComponent(item);
	}
}
