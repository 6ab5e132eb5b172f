package unnamed;

final class CompleteTask implements Runnable {
    private final FriendsScreen2 screen;

    CompleteTask(FriendsScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.container.removeComponent(FriendsScreen2.getSpinner(this.screen));
        FriendsScreen2.clearLoading(this.screen, false);
        MessageScreen.showNetworkError(this.screen.parentScreen);
    }
}
