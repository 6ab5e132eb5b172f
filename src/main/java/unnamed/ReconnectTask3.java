package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class ReconnectTask3 implements Runnable {

    private final PrivateChatScreen screen;

    ReconnectTask3(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
