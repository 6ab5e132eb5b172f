package unnamed;

/**
 * Starts a token refresh for the screen (PrivateChatScreen2.refreshToken), on whichever thread runs
 * this task.
 */
final class RetryTokenTask implements Runnable {
    private final PrivateChatScreen2 screen;

    RetryTokenTask(PrivateChatScreen2 screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        PrivateChatScreen2.refreshToken(this.screen);
    }
}
