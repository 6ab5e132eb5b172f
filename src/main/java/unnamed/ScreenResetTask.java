package unnamed;

final class ScreenResetTask implements Runnable {

    ScreenResetTask(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        PrivateChatsPage.setRefreshing(screen, false);
        screen.onShow();
    }

    private final PrivateChatsPage screen;
}
