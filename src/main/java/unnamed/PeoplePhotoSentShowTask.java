package unnamed;

/**
 * Send on PeopleScreen's photo preview: shows the people screen again.
 */
final class PeoplePhotoSentShowTask implements Runnable {

    private final PeoplePhotoSendListener callback;

    PeoplePhotoSentShowTask(PeoplePhotoSendListener callback) {
        this.callback = callback;
    }

    public final void run() {
        PeoplePhotoPreviewTask.getOwner(PeoplePhotoSendListener.getPreviewTask(callback)).show();
    }
}
