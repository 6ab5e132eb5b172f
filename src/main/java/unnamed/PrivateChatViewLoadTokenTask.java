package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class PrivateChatViewLoadTokenTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewLoadTokenTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
