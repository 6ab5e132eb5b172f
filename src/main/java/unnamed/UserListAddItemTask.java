/*
 * When run, appends the FriendViewItem given at construction to the user list view of its
 * UserListScreen.
 */
package unnamed;

final class UserListAddItemTask implements Runnable {
    private final FriendViewItem item;
    private final UserListScreen screen;

    UserListAddItemTask(UserListScreen screen, FriendViewItem friendViewItem) {
        this.screen = screen;
        this.item = friendViewItem;
    }

    public final void run() {
        UserListScreen.getUserListView(screen).addComponent(this.item);
    }
}
