package unnamed;

final class ListUpdateTask2 implements Runnable {
    private final String flag;
    private final FriendsScreen2 screen;

    ListUpdateTask2(FriendsScreen2 screen2, String param) {
        this.screen = screen2;
        this.flag = param;
    }

    public final void run() {
        FriendsScreen2 scr = this.screen;

        if (FriendsScreen2.getPageIndex(scr) > 1) {
            FriendsScreen2.getTopPanel(scr).removeAll();
            FriendsScreen2.getTopPanel(scr).addComponent(scr.showMoreGroups);
        }
        if (this.flag.equals("1")) {
            FriendsScreen2.getBottomPanel(scr).removeAll();
            FriendsScreen2.getBottomPanel(scr).addComponent(scr.showMoreFriends);
        }

        scr.container.removeComponent(FriendsScreen2.getFriendsPanel(scr));
        scr.revalidate();
        scr.refreshLayout();
        FriendsScreen2.clearLoading(scr, false);
    }
}
