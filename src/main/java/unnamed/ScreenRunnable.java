package unnamed;

/**
 * Runnable that starts the token refresh of the given EditProfileScreen.
 */
final class ScreenRunnable implements Runnable {

	private final EditProfileScreen owner;

	ScreenRunnable(EditProfileScreen owner) {
		this.owner = owner;
	}

	public void run() {
        EditProfileScreen.refreshTokenForLoad(owner);
	}
}
