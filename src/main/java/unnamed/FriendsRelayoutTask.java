/*
 * Revalidates the friends screen's container through updateFriendList, then refreshes its layout;
 * posted after question and photo-send results.
 */
package unnamed;

final class FriendsRelayoutTask implements Runnable {
	
	private final FriendsScreen owner;

	FriendsRelayoutTask(FriendsScreen owner) {
		this.owner = owner;
	}

	public void run() {
		owner.updateFriendList();
		owner.refreshLayout();
	}
}
