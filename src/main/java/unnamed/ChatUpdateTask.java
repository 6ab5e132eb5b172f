package unnamed;

/**
 * Same as ConversationUpdateTask2: it starts the profile form's refresh.
 */
final class ChatUpdateTask implements Runnable {
    private final UserProfileScreen owner;
    ChatUpdateTask(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        UserProfileScreen.startRefreshing(owner);
    }
}
