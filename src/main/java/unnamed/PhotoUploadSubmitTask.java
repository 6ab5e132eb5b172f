package unnamed;

final class PhotoUploadSubmitTask
    implements Runnable
{

    PhotoUploadSubmitTask(PhotoUploadListener photouploadlistener)
    {
        listener = photouploadlistener;
    }

    public final void run()
    {
        // Passes the owner's screen, file name and image data to RegisterScreen.onProfile, in that
        // argument order.
        RegisterScreen.onProfile(PhotoPreviewTask2.getScreen(PhotoUploadListener.getOwner(listener)), PhotoPreviewTask2.getFileName(PhotoUploadListener.getOwner(listener)), PhotoPreviewTask2.getImageData(PhotoUploadListener.getOwner(listener)));
    }

    private final PhotoUploadListener listener;
}
