package unnamed;

final class FinishLoadTask implements Runnable {
    private final ChatScreen2 screen;

    FinishLoadTask(ChatScreen2 screen) {
        this.screen = screen;
    }

    /**
     * Failure path: the status bar is removed and the flag cleared, then the main screen is
     * refreshed before the network error view is shown.
     */
    public final void run() {
        screen.container.removeComponent(ChatScreen2.getStatusBar(screen));
        ChatScreen2.setLoading(screen, false);
        MainScreen.getInstance().refresh();
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
