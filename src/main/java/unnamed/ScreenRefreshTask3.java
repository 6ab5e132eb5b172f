package unnamed;

final class ScreenRefreshTask3 implements Runnable {

    ScreenRefreshTask3(MessageScreen owner) {
        screen = owner;
    }

    public final void run() {
        Container container = screen.container;
        container.removeItem(MessageScreen.getPlaceholderPanel(screen));
        MessageScreen.setTokenExpired(screen, false);
        MainScreen.getInstance().onShow();
        FormBase.showAccessDenied(MainScreen.getInstance());
    }

    private final MessageScreen screen;
}
