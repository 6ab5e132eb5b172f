package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class ReconnectTask7 implements Runnable {

    private final PrivateChatScreen screen;

    ReconnectTask7(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
