/*
 * Deferred task that shows MessageScreen's access-denied screen for the given profile settings
 * screen.
 */
package unnamed;

final class ProfileSettingsAccessDeniedTask implements Runnable {

    private final ProfileSettingsScreen target;

    ProfileSettingsAccessDeniedTask(ProfileSettingsScreen scr) {
        this.target=scr;
    }

    public final void run() {
        MessageScreen.showAccessDenied(target);
    }
}
