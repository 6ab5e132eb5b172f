package unnamed;

/**
 * Send on PeopleScreen's photo preview, on its own thread: uploads the photo to the person.
 */
final class PeoplePhotoUploadTask implements Runnable {

    private final PeoplePhotoSendListener callback;

    PeoplePhotoUploadTask(PeoplePhotoSendListener callback) {
        this.callback = callback;
    }

    public final void run() {
        PeoplePhotoPreviewTask task = PeoplePhotoSendListener.getPreviewTask(callback);
        PeopleScreen.startPhotoUpload(PeoplePhotoPreviewTask.getOwner(task), PeoplePhotoPreviewTask.getImageData(task), PeoplePhotoPreviewTask.getFormat(task));
    }
}
