package unnamed;

/**
 * Send on AskScreen's photo preview, on its own thread: uploads the photo to the member.
 */
final class AskScreenPhotoSendTask implements Runnable {

    private final AskPhotoSendListener listener;

    AskScreenPhotoSendTask(AskPhotoSendListener listener) {
        this.listener = listener;
    }

    public final void run() {
        AskPhotoPreviewTask task = AskPhotoSendListener.getOwner(listener);
        AskScreen.sendPhoto(AskPhotoPreviewTask.getOwner(task), AskPhotoPreviewTask.getPhotoBytes(task), AskPhotoPreviewTask.getFormat(task));
    }
}
