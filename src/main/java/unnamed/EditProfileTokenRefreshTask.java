package unnamed;

/**
 * Runnable that starts the token refresh of the given EditProfileScreen.
 */
final class EditProfileTokenRefreshTask implements Runnable {

	private final EditProfileScreen owner;

	EditProfileTokenRefreshTask(EditProfileScreen owner) {
		this.owner = owner;
	}

	public void run() {
        EditProfileScreen.refreshTokenForLoad(owner);
	}
}
