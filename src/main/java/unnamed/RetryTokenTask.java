package unnamed;

/**
 * Runs the screen's search task again, on whichever thread runs this task.
 */
final class RetryTokenTask implements Runnable {
    private final PrivateChatScreen2 screen;

    RetryTokenTask(PrivateChatScreen2 paramChatScreen) {
        this.screen = paramChatScreen;
    }

    @Override
	public final void run() {
        PrivateChatScreen2.refreshToken(this.screen);
    }
}
