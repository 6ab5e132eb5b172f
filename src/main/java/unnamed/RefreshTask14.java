package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class RefreshTask14 implements Runnable {

    private final PrivateChatView screen;

    RefreshTask14(PrivateChatView screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatView.refreshToken(screen);
    }
}
