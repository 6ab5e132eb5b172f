package unnamed;

final class SessionCallback
    implements ActionListener
{

    SessionCallback(PhotoPreviewTask phototask)
    {
        task = phototask;
    }

    /**
     * The response is ignored. Close work is posted to the dispatcher, while storing runs on a new
     * thread.
     */
    public final void onEvent(Response response)
    {
        Dispatcher.getInstance().callSerially(new DeferredCloseTask(this));
        (new Thread(new DeferredStoreTask(this))).start();
    }

    static PhotoPreviewTask getSession(SessionCallback xsessioncallback)
    {
        return xsessioncallback.task;
    }

    private final PhotoPreviewTask task;
}
