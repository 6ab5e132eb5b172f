/*
 * Runnable that starts the save-time token refresh of the given edit profile screen through its
 * static refreshTokenForSave.
 */
package unnamed;

final class EditProfileCitiesReloadTask implements Runnable {

    private final EditProfileScreen owner;

    EditProfileCitiesReloadTask(EditProfileScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        EditProfileScreen.refreshTokenForSave(this.owner);
    }
}
