/*
 * Dispatcher task queued by the Send listener: it goes from the listener to its preview task to
 * the register screen and calls goBack.
 */
package unnamed;

final class RegisterPhotoSentBackTask
    implements Runnable
{

    RegisterPhotoSentBackTask(RegisterPhotoSendListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        RegisterPhotoPreviewTask.getScreen(RegisterPhotoSendListener.getOwner(listener)).goBack();
    }

    private final RegisterPhotoSendListener listener;
}
