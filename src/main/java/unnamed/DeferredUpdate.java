package unnamed;

final class DeferredUpdate implements Runnable {
    private final CameraScreen screen;

    DeferredUpdate(CameraScreen owner) {
        this.screen = owner;
    }

    public final void run() {
        screen.onRetry();
        if (screen.parentScreen instanceof RegisterScreen) {
            ((RegisterScreen) screen.parentScreen).onPhotoSkipped();
        } else {
            screen.parentScreen.onShow();
        }
    }
}
