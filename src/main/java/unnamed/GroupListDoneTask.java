package unnamed;

/**
 * Runs after the last room row: loading ends and the list is drawn again.
 */
final class GroupListDoneTask implements Runnable {
    private final GroupChatListScreen screen;

    GroupListDoneTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.clearLoading(screen, false);
        screen.revalidate();
    }
}
