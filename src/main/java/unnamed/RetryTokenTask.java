package unnamed;

/**
 * Starts a token refresh for the screen (InvitePrivateChatScreen.refreshToken), on whichever thread runs
 * this task.
 */
final class RetryTokenTask implements Runnable {
    private final InvitePrivateChatScreen screen;

    RetryTokenTask(InvitePrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        InvitePrivateChatScreen.refreshToken(this.screen);
    }
}
