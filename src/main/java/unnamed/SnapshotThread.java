/*
 * Thread that waits briefly, then passes the viewfinder's captured snapshot to its owner. It then
 * hides that owner and clears the viewfinder's capturing flag.
 */
package unnamed;

final class SnapshotThread extends Thread {

    private final CameraViewfinder owner;

    SnapshotThread(CameraViewfinder owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // A failed or interrupted sleep is ignored and the capture still happens.
            Thread.sleep(50L);
        } catch (Exception e) {
        }
        CameraViewfinder.getOwner(owner).setSnapshot(owner.captureSnapshot());
        CameraViewfinder.getOwner(owner).setVisible(false);
        CameraViewfinder.setCapturing(owner, false);
    }
}
