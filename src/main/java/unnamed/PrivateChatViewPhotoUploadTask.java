package unnamed;

final class PrivateChatViewPhotoUploadTask implements Runnable {

    private final PrivateChatViewPhotoSendListener owner;

    PrivateChatViewPhotoUploadTask(PrivateChatViewPhotoSendListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Uploads the photo with the screen, image data and file name taken from the owner's
        // enclosing preview task.
        PrivateChatView.uploadPhotoRequest(ChatImagePreviewTask.getScreen(PrivateChatViewPhotoSendListener.getPreviewTask(owner)), ChatImagePreviewTask.getImageData(PrivateChatViewPhotoSendListener.getPreviewTask(owner)), ChatImagePreviewTask.getFileName(PrivateChatViewPhotoSendListener.getPreviewTask(owner)));
    }
}
