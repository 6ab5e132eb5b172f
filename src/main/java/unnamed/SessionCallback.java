package unnamed;

final class SessionCallback
    implements ActionListener
{

    SessionCallback(PhotoPreviewTask previewTask)
    {
        this.previewTask = previewTask;
    }

    /**
     * The response is ignored. Showing the screen again is posted to the dispatcher, while the upload
     * runs on a new thread.
     */
    public final void onEvent(ActionEvent response)
    {
        Dispatcher.getInstance().callSerially(new PeoplePhotoSentShowTask(this));
        (new Thread(new PeoplePhotoUploadTask(this))).start();
    }

    static PhotoPreviewTask getPreviewTask(SessionCallback callback)
    {
        return callback.previewTask;
    }

    private final PhotoPreviewTask previewTask;
}
