/*
 * Leaves the camera without a photo: it stops the viewfinder, then returns to the screen that
 * opened it.
 */
package unnamed;

final class CameraBackTask implements Runnable {
    private final CameraScreen screen;

    CameraBackTask(CameraScreen owner) {
        this.screen = owner;
    }

    public final void run() {
        screen.onRetry();
        // A RegisterScreen parent is told the photo was skipped instead of being shown again.
        if (screen.parentScreen instanceof RegisterScreen) {
            ((RegisterScreen) screen.parentScreen).onPhotoSkipped();
        } else {
            screen.parentScreen.onShow();
        }
    }
}
