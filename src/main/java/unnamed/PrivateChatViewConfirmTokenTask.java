package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class PrivateChatViewConfirmTokenTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewConfirmTokenTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatView.refreshToken(screen);
    }
}
