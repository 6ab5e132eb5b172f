package unnamed;

final class PlaybackSetupTask implements Runnable {

    private final ConnectionListener owner;

    PlaybackSetupTask(ConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Uploads the photo with the screen, image data and file name taken from the owner's
        // enclosing preview task.
        PrivateChatView.uploadPhotoRequest(ImagePreviewTask.getScreen(ConnectionListener.getPreviewTask(owner)), ImagePreviewTask.getImageData(ConnectionListener.getPreviewTask(owner)), ImagePreviewTask.getFileName(ConnectionListener.getPreviewTask(owner)));
    }
}
