/*
 * Run on the Dispatcher, it appends to the content panel, so rows appear in the order the tasks
 * run.
 */
package unnamed;

/**
 * Appends one room row to the group list.
 */
final class GroupListAddTask implements Runnable {
    private final GroupChatListScreen screen;
    private final ChatRoomItem item;

    GroupListAddTask(GroupChatListScreen screen, ChatRoomItem item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        GroupChatListScreen.getContentPanel(screen).addComponent(item);
    }
}
