package unnamed;

/**
 * Same as ConversationUpdateTask2: it starts the profile form's refresh.
 */
final class ChatUpdateTask implements Runnable {
    private final ProfileForm2 owner;
    ChatUpdateTask(ProfileForm2 owner) {
        this.owner = owner;
    }

    public final void run() {
        ProfileForm2.startRefreshing(owner);
    }
}
