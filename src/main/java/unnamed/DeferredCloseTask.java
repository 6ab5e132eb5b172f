package unnamed;

/**
 * Send on PeopleScreen's photo preview: shows the people screen again.
 */
final class DeferredCloseTask implements Runnable {

    private final SessionCallback callback;

    DeferredCloseTask(SessionCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        PhotoPreviewTask.getOwner(SessionCallback.getPreviewTask(callback)).show();
    }
}
