package unnamed;

final class ShowNetworkErrorTask implements Runnable {
    private final ChatScreen screen;

    ShowNetworkErrorTask(ChatScreen chatScreen) {
        this.screen = chatScreen;
    }

    public final void run() {
        this.screen.container.removeComponent(ChatScreen.getOverlay(this.screen));
        ChatScreen.setLoading(this.screen, false);
        MessageScreen.showNetworkError(ChatScreen.getParentScreen(this.screen));
    }
}
