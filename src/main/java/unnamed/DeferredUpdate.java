package unnamed;

final class DeferredUpdate implements Runnable {
    private final CameraScreen screen;

    DeferredUpdate(CameraScreen owner) {
        this.screen = owner;
    }

    public final void run() {
        CameraScreen owner = this.screen;
        owner.onRetry();
        if (owner.parentScreen instanceof RegisterScreen) {
            ((RegisterScreen) owner.parentScreen).onPhotoSkipped();
        } else {
            owner.parentScreen.onShow();
        }
    }
}
