/*
 * Shows the group list's empty state. The content panel is emptied and the empty label becomes its
 * only child. Loading is then cleared, passing false, and the screen is laid out again.
 */
package unnamed;

final class GroupListEmptyTask implements Runnable {
    private final GroupChatListScreen screen;
    
    GroupListEmptyTask(final GroupChatListScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        GroupChatListScreen.getContentPanel(this.screen).removeAll();
        // Removing the label before adding it makes sure it ends up in the panel once, whatever
        // removeAll left behind.
        GroupChatListScreen.getContentPanel(this.screen).removeComponent(GroupChatListScreen.getEmptyLabel(this.screen));
        GroupChatListScreen.getContentPanel(this.screen).addComponent(GroupChatListScreen.getEmptyLabel(this.screen));
        GroupChatListScreen.clearLoading(this.screen, false);
        this.screen.revalidate();
    }
}
