package unnamed;

final class ScreenRefreshTask3 implements Runnable {

    ScreenRefreshTask3(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        screen.container.removeItem(PrivateChatsPage.getSpinner(screen));
        PrivateChatsPage.setRefreshing(screen, false);
        MainScreen.getInstance().onShow();
        MessageScreen.showAccessDenied(MainScreen.getInstance());
    }

    private final PrivateChatsPage screen;
}
