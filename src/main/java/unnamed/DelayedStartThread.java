package unnamed;

final class DelayedStartThread extends Thread {

    private final CameraCaptureScreen owner;

    DelayedStartThread(CameraCaptureScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // Waits 50 ms before capturing. An interrupt only ends the wait early.
            Thread.sleep(50L);
        } catch (Exception e) {
        }
        // Hands the snapshot over, hides the capture view, then clears the capturing flag, in that
        // order.
        CameraCaptureScreen.getOwner(owner).setSnapshot(owner.captureSnapshot());
        CameraCaptureScreen.getOwner(owner).setVisible(false);
        CameraCaptureScreen.setCapturing(owner, false);
    }
}
