/*
 * Deferred task that starts the profile form's refresh by calling startRefreshing on it.
 */
package unnamed;

final class ProfileFormReportTokenTask implements Runnable {
    private final UserProfileScreen owner;
    ProfileFormReportTokenTask(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UserProfileScreen.startRefreshing(owner);
    }
}
