package unnamed;

final class PhotoUploadListener
  implements ActionListener
{
  private final PhotoPreviewTask2 owner;
  
  PhotoUploadListener(PhotoPreviewTask2 owner)
  {
    this.owner = owner;
  }
  
  /**
   * Queues the display update on the dispatcher, while sending runs on a new thread rather than
   * inside this event.
   */
  public final void onEvent(ActionEvent event)
  {
    Dispatcher.getInstance().callSerially(new PhotoUploadBackTask(this));
    new Thread(new PhotoUploadSubmitTask(this)).start();
  }
  
  static PhotoPreviewTask2 getOwner(PhotoUploadListener photoUploadListener)
  {
    return photoUploadListener.owner;
  }
}
