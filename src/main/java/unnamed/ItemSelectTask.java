package unnamed;

final class ItemSelectTask implements Runnable {
    private final FriendViewItem friend;
    private final FriendsScreen2 screen;

    ItemSelectTask(FriendsScreen2 screen2, FriendViewItem friend2) {
        this.screen = screen2;
        this.friend = friend2;
    }

    public final void run() {
        FriendsScreen2.getDivider(screen).addComponent(friend);
    }
}
