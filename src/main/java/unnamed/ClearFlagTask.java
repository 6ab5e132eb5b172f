package unnamed;

/**
 * Clears the screen's loading flag first, then shows the screen again.
 */
final class ClearFlagTask implements Runnable {
    private final ChatScreen2 screen;

    ClearFlagTask(ChatScreen2 screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        ChatScreen2.clearLoading(this.screen, false);
        this.screen.show();
    }
}
