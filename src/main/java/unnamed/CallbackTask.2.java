package unnamed;

final class CallbackTask implements Runnable {
	
	private final FriendsScreen owner;

	CallbackTask(FriendsScreen owner) {
		this.owner = owner;
	}

	/**
	 * Starts the FriendsScreen fetch from a dispatcher task.
	 */
	public void run() {
		FriendsScreen.startFetch(owner);
	}
}
