package unnamed;

final class PeoplePhotoSendListener
    implements ActionListener
{

    PeoplePhotoSendListener(PeoplePhotoPreviewTask previewTask)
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

    static PeoplePhotoPreviewTask getPreviewTask(PeoplePhotoSendListener callback)
    {
        return callback.previewTask;
    }

    private final PeoplePhotoPreviewTask previewTask;
}
