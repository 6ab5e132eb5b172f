package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class ScreenRefreshD implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshD(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
