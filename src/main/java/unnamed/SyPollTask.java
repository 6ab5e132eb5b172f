package unnamed;

/**
 * An expired token while loading or creating groups: the token is refreshed.
 */
final class SyPollTask implements Runnable {
    private final GroupChatListScreen screen;

    SyPollTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.refreshToken(screen);
    }
}
