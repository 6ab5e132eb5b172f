package unnamed;

/**
 * An expired token while loading or creating groups: the token is refreshed.
 */
final class GroupListTokenTask implements Runnable {
    private final GroupChatListScreen screen;

    GroupListTokenTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.refreshToken(screen);
    }
}
