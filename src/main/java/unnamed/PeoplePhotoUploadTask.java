package unnamed;

/**
 * Send on PeopleScreen's photo preview, on its own thread: uploads the photo to the person.
 */
final class PeoplePhotoUploadTask implements Runnable {

    private final SessionCallback callback;

    PeoplePhotoUploadTask(SessionCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        PhotoPreviewTask task = SessionCallback.getPreviewTask(callback);
        PeopleScreen.startPhotoUpload(PhotoPreviewTask.getOwner(task), PhotoPreviewTask.getImageData(task), PhotoPreviewTask.getFormat(task));
    }
}
