package unnamed;

final class DialogRefreshTask implements Runnable {
    private final FriendsScreen2 screen;

    DialogRefreshTask(FriendsScreen2 screen2) {
        this.screen = screen2;
    }

    public final void run() {
        FriendsScreen2.refreshToken(screen);
    }
}
