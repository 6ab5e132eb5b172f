package unnamed;

/**
 * Runnable that asks EditProfileScreen to refresh the profile of the given owner.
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
