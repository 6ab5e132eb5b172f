package unnamed;

/**
 * The Send button of PrivateChatView's photo preview: it goes back to the chat and uploads the photo
 * on its own thread.
 */
final class PrivateChatViewPhotoSendListener implements ActionListener {
    private final ChatImagePreviewTask previewTask;

    PrivateChatViewPhotoSendListener(ChatImagePreviewTask previewTask) {
        this.previewTask = previewTask;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher.getInstance().callSerially(new PrivateChatViewPhotoBackTask(this));
        new Thread(new PrivateChatViewPhotoUploadTask(this)).start();
    }

    static ChatImagePreviewTask getPreviewTask(PrivateChatViewPhotoSendListener listener) {
        return listener.previewTask;
    }
}
