/*
 * Clears the edit profile screen's loading flag first, then calls its onShow to display it again.
 */
package unnamed;

final class EditProfileReshowTask implements Runnable {
    private final EditProfileScreen screen;

    EditProfileReshowTask(EditProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        EditProfileScreen.setLoading(screen, false);
        screen.onShow();
    }
}
