package unnamed;

final class RefreshTask13 implements Runnable {
	
	private final FriendsScreen owner;

	RefreshTask13(FriendsScreen owner) {
		this.owner = owner;
	}

	/**
	 * Rebuilds the friend list before the layout refresh, so the layout includes the new items.
	 */
	public void run() {
		owner.updateFriendList();
		owner.refreshLayout();
	}
}
