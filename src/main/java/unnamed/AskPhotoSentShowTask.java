package unnamed;

/**
 * Send on AskScreen's photo preview: shows the question screen again.
 */
final class AskPhotoSentShowTask implements Runnable {

    private final SyncCommandListener listener;

    AskPhotoSentShowTask(SyncCommandListener listener) {
        this.listener = listener;
    }

    public final void run() {
        AskPhotoPreviewTask.getOwner(SyncCommandListener.getOwner(listener)).show();
    }
}
