package unnamed;

/**
 * Dispatcher task that starts the profile form's refresh on run.
 */
final class ConversationUpdateTask2 implements Runnable {
    private final UserProfileScreen owner;
    ConversationUpdateTask2(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UserProfileScreen.startRefreshing(owner);
    }
}
