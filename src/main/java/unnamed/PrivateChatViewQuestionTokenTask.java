package unnamed;

/**
 * Deferred action that refreshes the token of the given chat view.
 */
final class PrivateChatViewQuestionTokenTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewQuestionTokenTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.refreshToken(screen);
    }
}
