package unnamed;

/**
 * Send on AskScreen's photo preview: shows the question screen again.
 */
final class AskPhotoSentShowTask implements Runnable {

    private final AskPhotoSendListener listener;

    AskPhotoSentShowTask(AskPhotoSendListener listener) {
        this.listener = listener;
    }

    public final void run() {
        AskPhotoPreviewTask.getOwner(AskPhotoSendListener.getOwner(listener)).show();
    }
}
