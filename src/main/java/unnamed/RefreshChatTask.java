package unnamed;

/**
 * Reloads the screen's messages, then refreshes the input field and queues its redraw.
 */
final class RefreshChatTask implements Runnable {
    private final PrivateChatScreen screen;

    RefreshChatTask(PrivateChatScreen localChatScreen) {
        this.screen = localChatScreen;
    }

    @Override
    public final void run() {
        this.screen.revalidate();
        PrivateChatScreen.getInputField(this.screen).refresh();
        PrivateChatScreen.getInputField(this.screen).postUpdate();
    }
}
