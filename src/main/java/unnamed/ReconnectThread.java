package unnamed;

/**
 * The upload half of the Send button of UserListScreen's photo preview.
 */
final class ReconnectThread implements Runnable {
    private final SyncListener owner;

    ReconnectThread(SyncListener owner) {
        this.owner = owner;
    }

    public final void run() {
        PhotoPreviewTask3 task = SyncListener.getOwner(owner);
        UserListScreen.sendPhoto(PhotoPreviewTask3.getOwner(task), PhotoPreviewTask3.getBytes(task), PhotoPreviewTask3.getType(task));
    }
}
