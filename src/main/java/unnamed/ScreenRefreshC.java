package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class ScreenRefreshC implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshC(PrivateChatView screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatView.refreshToken(screen);
    }
}
