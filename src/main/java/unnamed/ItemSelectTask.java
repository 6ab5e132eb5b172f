package unnamed;

final class ItemSelectTask implements Runnable {
    private final FriendViewItem friend;
    private final FriendPickerScreen screen;

    ItemSelectTask(FriendPickerScreen screen, FriendViewItem friend) {
        this.screen = screen;
        this.friend = friend;
    }

    public final void run() {
        FriendPickerScreen.getListPanel(screen).addComponent(friend);
    }
}
