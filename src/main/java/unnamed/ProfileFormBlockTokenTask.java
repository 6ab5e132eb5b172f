package unnamed;

/**
 * Same as ProfileFormReportTokenTask: it starts the profile form's refresh.
 */
final class ProfileFormBlockTokenTask implements Runnable {
    private final UserProfileScreen owner;
    ProfileFormBlockTokenTask(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UserProfileScreen.startRefreshing(owner);
    }
}
