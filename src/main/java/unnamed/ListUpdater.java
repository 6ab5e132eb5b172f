package unnamed;

/**
 * Runnable that adds one friend item to the screen's friend container.
 */
final class ListUpdater implements Runnable {
    private final FriendViewItem item;
    private final UserListScreen screen;

    ListUpdater(UserListScreen screen, FriendViewItem friendViewItem) {
        this.screen = screen;
        this.item = friendViewItem;
    }

    public final void run() {
        UserListScreen.getUserListView(screen).addComponent(this.item);
    }
}
