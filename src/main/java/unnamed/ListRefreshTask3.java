package unnamed;

final class ListRefreshTask3 implements Runnable {

    ListRefreshTask3(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        PrivateChatsPage.refreshToken(screen);
    }

    private final PrivateChatsPage screen;
}
