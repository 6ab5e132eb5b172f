package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class ReconnectTask4 implements Runnable {

    private final PrivateChatScreen screen;

    ReconnectTask4(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
