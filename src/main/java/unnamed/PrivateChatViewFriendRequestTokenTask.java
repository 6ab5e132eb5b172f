package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class PrivateChatViewFriendRequestTokenTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewFriendRequestTokenTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
