/*
 * Appends one friend row to a FriendPickerScreen's list panel; onContacts runs it at once or
 * queues it.
 */
package unnamed;

final class FriendPickerAddTask implements Runnable {
    private final FriendViewItem friend;
    private final FriendPickerScreen screen;

    FriendPickerAddTask(FriendPickerScreen screen, FriendViewItem friend) {
        this.screen = screen;
        this.friend = friend;
    }

    public final void run() {
        FriendPickerScreen.getListPanel(screen).addComponent(friend);
    }
}
