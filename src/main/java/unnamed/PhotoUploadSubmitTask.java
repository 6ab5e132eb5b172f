package unnamed;

final class PhotoUploadSubmitTask
    implements Runnable
{

    PhotoUploadSubmitTask(PhotoUploadListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        // Passes the owner's screen, image data and format to RegisterScreen.sendPhotoUpload.
        RegisterScreen.sendPhotoUpload(PhotoPreviewTask2.getScreen(PhotoUploadListener.getOwner(listener)), PhotoPreviewTask2.getImageData(PhotoUploadListener.getOwner(listener)), PhotoPreviewTask2.getFormat(PhotoUploadListener.getOwner(listener)));
    }

    private final PhotoUploadListener listener;
}
