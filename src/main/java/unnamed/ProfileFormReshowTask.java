/*
 * Deferred task that calls stopRefreshing with false on the profile form, then shows it again.
 */
package unnamed;

final class ProfileFormReshowTask implements Runnable {
    private final UserProfileScreen owner;
    ProfileFormReshowTask(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UserProfileScreen.stopRefreshing(owner, false);
        owner.show();
    }
}
