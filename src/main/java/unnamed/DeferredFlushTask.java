package unnamed;

/**
 * Send on AskScreen's photo preview: shows the question screen again.
 */
final class DeferredFlushTask implements Runnable {

    private final SyncCommandListener listener;

    DeferredFlushTask(SyncCommandListener listener) {
        this.listener = listener;
    }

    public final void run() {
        PhotoUploadTask.getOwner(SyncCommandListener.getOwner(listener)).show();
    }
}
