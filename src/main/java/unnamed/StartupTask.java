package unnamed;

/**
 * Send on UserListScreen's photo preview: shows the list again (ReconnectThread uploads).
 */
final class StartupTask implements Runnable {

    private final SyncListener listener;

    StartupTask(SyncListener listener) {
        this.listener = listener;
    }

    public final void run() {
        PhotoPreviewTask3.getOwner(SyncListener.getOwner(listener)).onShow();
    }
}
