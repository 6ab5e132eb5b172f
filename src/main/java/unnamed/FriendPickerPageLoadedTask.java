package unnamed;

final class FriendPickerPageLoadedTask implements Runnable {
    private final String hasMore;
    private final FriendsScreen2 screen;

    FriendPickerPageLoadedTask(FriendsScreen2 screen2, String hasMore) {
        this.screen = screen2;
        this.hasMore = hasMore;
    }

    public final void run() {
        if (FriendsScreen2.getPageIndex(screen) > 1) {
            FriendsScreen2.getTopPanel(screen).removeAll();
            FriendsScreen2.getTopPanel(screen).addComponent(screen.prevShowMoreButton);
        }
        if (this.hasMore.equals("1")) {
            FriendsScreen2.getBottomPanel(screen).removeAll();
            FriendsScreen2.getBottomPanel(screen).addComponent(screen.nextShowMoreButton);
        }

        screen.container.removeComponent(FriendsScreen2.getSpinner(screen));
        screen.revalidate();
        screen.refreshLayout();
        FriendsScreen2.clearLoading(screen, false);
    }
}
