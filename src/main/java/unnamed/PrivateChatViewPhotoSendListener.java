package unnamed;

/**
 * The Send button of PrivateChatView's photo preview: it goes back to the chat and uploads the photo
 * on its own thread.
 */
final class PrivateChatViewPhotoSendListener implements ActionListener {
    private final ImagePreviewTask previewTask;

    PrivateChatViewPhotoSendListener(ImagePreviewTask previewTask) {
        this.previewTask = previewTask;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher.getInstance().callSerially(new PrivateChatViewPhotoBackTask(this));
        new Thread(new PrivateChatViewPhotoUploadTask(this)).start();
    }

    static ImagePreviewTask getPreviewTask(PrivateChatViewPhotoSendListener listener) {
        return listener.previewTask;
    }
}
