package unnamed;

/**
 * Ends the searching state first, then shows the screen again.
 */
final class ResetFormTaskAlt implements Runnable {
    private final PrivateChatScreen2 screen;

    ResetFormTaskAlt(PrivateChatScreen2 screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        PrivateChatScreen2.clearSearching(this.screen, false);
        this.screen.show();
    }
}
