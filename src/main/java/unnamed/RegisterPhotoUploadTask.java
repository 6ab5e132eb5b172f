/*
 * Runs on the thread that RegisterPhotoSendListener starts, so the upload happens outside the
 * button event. It reaches the photo through the listener, its owner task and their static
 * accessors.
 */
package unnamed;

final class RegisterPhotoUploadTask
    implements Runnable
{

    RegisterPhotoUploadTask(RegisterPhotoSendListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        // Passes the owner's screen, image data and format to RegisterScreen.sendPhotoUpload.
        RegisterScreen.sendPhotoUpload(RegisterPhotoPreviewTask.getScreen(RegisterPhotoSendListener.getOwner(listener)), RegisterPhotoPreviewTask.getImageData(RegisterPhotoSendListener.getOwner(listener)), RegisterPhotoPreviewTask.getFormat(RegisterPhotoSendListener.getOwner(listener)));
    }

    private final RegisterPhotoSendListener listener;
}
