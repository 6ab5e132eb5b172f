package unnamed;

/**
 * Failure path of the group name list: loading ends and the network error is shown over the main
 * screen.
 */
final class SyRedirectTask implements Runnable {
    private final GroupChatListScreen screen;

    SyRedirectTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.clearLoading(screen, false);
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
