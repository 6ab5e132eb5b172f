package unnamed;

/**
 * Empties the group list before the rows of a new result are added.
 */
final class GroupListClearTask implements Runnable {
    private final GroupChatListScreen screen;

    GroupListClearTask(GroupChatListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GroupChatListScreen.getContentPanel(screen).removeAll();
    }
}
