package unnamed;

final class ItemSelectTask implements Runnable {
    private final FriendViewItem friend;
    private final FriendsScreen2 screen;

    ItemSelectTask(FriendsScreen2 screen, FriendViewItem friend) {
        this.screen = screen;
        this.friend = friend;
    }

    public final void run() {
        FriendsScreen2.getListPanel(screen).addComponent(friend);
    }
}
