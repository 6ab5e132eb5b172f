package unnamed;

/**
 * Failure path of the group name list: loading ends and the network error is shown over the main
 * screen.
 */
final class GroupListNetworkErrorTask implements Runnable {
    private final GroupChatListScreen screen;

    GroupListNetworkErrorTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.clearLoading(screen, false);
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
