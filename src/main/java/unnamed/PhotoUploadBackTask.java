package unnamed;

final class PhotoUploadBackTask
    implements Runnable
{

    PhotoUploadBackTask(PhotoUploadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Goes from the listener to its owner's screen and navigates back.
     */
    public final void run()
    {
        PhotoPreviewTask2.getScreen(PhotoUploadListener.getOwner(listener)).goBack();
    }

    private final PhotoUploadListener listener;
}
