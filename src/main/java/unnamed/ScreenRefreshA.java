package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class ScreenRefreshA implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshA(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
