package unnamed;

final class FinishLoadTask implements Runnable {
    private final ChatScreen2 screen;

    FinishLoadTask(ChatScreen2 screen) {
        this.screen = screen;
    }

    /**
     * Failure path: the spinner is removed and the flag cleared, then the main screen is
     * refreshed before the network error view is shown.
     */
    public final void run() {
        screen.container.removeComponent(ChatScreen2.getSpinner(screen));
        ChatScreen2.clearLoading(screen, false);
        MainScreen.getInstance().refresh();
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
