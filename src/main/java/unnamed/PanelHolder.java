package unnamed;

/**
 * Failure path: drops the placeholder, ends loading, clears messages, posts a GoPanelTask and
 * shows a network error on the parent.
 */
final class PanelHolder implements Runnable {
    private final PrivateChatScreen screen;

    PanelHolder(PrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        PrivateChatScreen.getContentPanel(this.screen).removeComponent(PrivateChatScreen.getPlaceholder(this.screen));
        PrivateChatScreen.clearLoading(this.screen, false);
        PrivateChatScreen.clearMessages(this.screen);
        Dispatcher.getInstance().callSerially(new GoPanelTask(this));
        MessageScreen.showNetworkError(this.screen.parent);
    }

    /**
     * Lets tasks built with this holder reach its screen.
     */
    static PrivateChatScreen getScreen(PanelHolder holder) {
        return holder.screen;
    }
}
