package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class PrivateChatFriendRequestTokenTask implements Runnable {

    private final PrivateChatScreen screen;

    PrivateChatFriendRequestTokenTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
