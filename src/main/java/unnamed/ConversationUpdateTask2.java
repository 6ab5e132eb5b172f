package unnamed;

/**
 * Dispatcher task that starts the profile form's refresh on run.
 */
final class ConversationUpdateTask2 implements Runnable {
    private final ProfileForm2 owner;
    ConversationUpdateTask2(ProfileForm2 owner) {
        this.owner = owner;
    }

    public final void run() {
        ProfileForm2.startRefreshing(owner);
    }
}
