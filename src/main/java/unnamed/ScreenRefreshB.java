package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class ScreenRefreshB implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshB(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
