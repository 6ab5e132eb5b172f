package unnamed;

/**
 * Failure path: drops the placeholder, ends loading, clears messages, posts a PrivateChatLoadFailedShowTask and
 * shows a network error on the parent.
 */
final class PrivateChatLoadFailedTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatLoadFailedTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        PrivateChatScreen.getContentPanel(this.screen).removeComponent(PrivateChatScreen.getPlaceholder(this.screen));
        PrivateChatScreen.clearLoading(this.screen, false);
        PrivateChatScreen.clearMessages(this.screen);
        Dispatcher.getInstance().callSerially(new PrivateChatLoadFailedShowTask(this));
        MessageScreen.showNetworkError(this.screen.parent);
    }

    /**
     * Lets tasks built with this holder reach its screen.
     */
    static PrivateChatScreen getScreen(PrivateChatLoadFailedTask holder) {
        return holder.screen;
    }
}
