package unnamed;

final class SessionCallback
    implements ActionListener
{

    SessionCallback(PhotoPreviewTask previewTask)
    {
        this.previewTask = previewTask;
    }

    /**
     * The response is ignored. Close work is posted to the dispatcher, while storing runs on a new
     * thread.
     */
    public final void onEvent(Response response)
    {
        Dispatcher.getInstance().post(new DeferredCloseTask(this));
        (new Thread(new DeferredStoreTask(this))).start();
    }

    static PhotoPreviewTask getPreviewTask(SessionCallback callback)
    {
        return callback.previewTask;
    }

    private final PhotoPreviewTask previewTask;
}
