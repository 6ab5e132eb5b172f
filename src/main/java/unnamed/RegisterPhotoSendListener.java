/*
 * Send handler of the registration photo preview: it first queues the return to the register
 * screen on the dispatcher, then starts the upload on a new thread.
 */
package unnamed;

final class RegisterPhotoSendListener
  implements ActionListener
{
  private final RegisterPhotoPreviewTask owner;
  
  RegisterPhotoSendListener(RegisterPhotoPreviewTask owner)
  {
    this.owner = owner;
  }
  
  public final void onEvent(ActionEvent event)
  {
    Dispatcher.getInstance().callSerially(new RegisterPhotoSentBackTask(this));
    new Thread(new RegisterPhotoUploadTask(this)).start();
  }
  
  static RegisterPhotoPreviewTask getOwner(RegisterPhotoSendListener photoUploadListener)
  {
    return photoUploadListener.owner;
  }
}
