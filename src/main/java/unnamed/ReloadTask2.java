package unnamed;

final class ReloadTask2 implements Runnable {
	private final FriendsScreen owner;

	/**
	 * When run, adds the owner's friend list to its controls container.
	 */
	ReloadTask2(FriendsScreen parent) {
		owner = parent;
	}

	public final void run() {
		owner.listContainer.addComponent(
				FriendsScreen.getSpinner(owner));
	}
}
