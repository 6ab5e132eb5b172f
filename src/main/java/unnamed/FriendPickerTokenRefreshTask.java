package unnamed;

final class FriendPickerTokenRefreshTask implements Runnable {
    private final FriendsScreen2 screen;

    FriendPickerTokenRefreshTask(FriendsScreen2 screen2) {
        this.screen = screen2;
    }

    public final void run() {
        FriendsScreen2.refreshToken(screen);
    }
}
