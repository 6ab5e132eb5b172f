package unnamed;

final class ChatCategoriesNetworkErrorTask implements Runnable {
    private final ChatCategoriesScreen screen;

    ChatCategoriesNetworkErrorTask(ChatCategoriesScreen screen) {
        this.screen = screen;
    }

    /**
     * Failure path: the spinner is removed and the flag cleared, then the main screen is
     * refreshed before the network error view is shown.
     */
    public final void run() {
        screen.container.removeComponent(ChatCategoriesScreen.getSpinner(screen));
        ChatCategoriesScreen.clearLoading(screen, false);
        MainScreen.getInstance().refresh();
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
