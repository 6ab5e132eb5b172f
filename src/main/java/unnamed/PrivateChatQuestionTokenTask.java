package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class PrivateChatQuestionTokenTask implements Runnable {

    private final PrivateChatScreen screen;

    PrivateChatQuestionTokenTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
