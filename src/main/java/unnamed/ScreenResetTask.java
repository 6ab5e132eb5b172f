package unnamed;

final class ScreenResetTask implements Runnable {

    ScreenResetTask(MessageScreen owner) {
        screen = owner;
    }

    public final void run() {
        MessageScreen.setTokenExpired(screen, false);
        screen.onShow();
    }

    private final MessageScreen screen;
}
