package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class PrivateChatReportTokenTask implements Runnable {

    private final PrivateChatScreen screen;

    PrivateChatReportTokenTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
