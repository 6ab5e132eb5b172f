package unnamed;

/**
 * Send on PeopleScreen's photo preview: shows the people screen again.
 */
final class PeoplePhotoSentShowTask implements Runnable {

    private final SessionCallback callback;

    PeoplePhotoSentShowTask(SessionCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        PhotoPreviewTask.getOwner(SessionCallback.getPreviewTask(callback)).show();
    }
}
