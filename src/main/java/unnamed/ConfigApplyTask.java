package unnamed;

/**
 * Send on AskScreen's photo preview, on its own thread: uploads the photo to the member.
 */
final class ConfigApplyTask implements Runnable {

    private final SyncCommandListener listener;

    ConfigApplyTask(SyncCommandListener listener) {
        this.listener = listener;
    }

    public final void run() {
        PhotoUploadTask task = SyncCommandListener.getOwner(listener);
        AskScreen.sendPhoto(PhotoUploadTask.getOwner(task), PhotoUploadTask.getPhotoBytes(task), PhotoUploadTask.getFormat(task));
    }
}
