/*
 * Send handler for a photo preview. It queues a dispatcher task that shows the question screen
 * again, and it starts a separate thread for the upload.
 */
package unnamed;

final class AskPhotoSendListener implements ActionListener {
  private final AskPhotoPreviewTask owner;

  AskPhotoSendListener(AskPhotoPreviewTask owner) {
    this.owner = owner;
  }

  public final void onEvent(ActionEvent message) {
    Dispatcher.getInstance().callSerially(new AskPhotoSentShowTask(this));
    new Thread(new AskScreenPhotoSendTask(this)).start();
  }

  /**
   * Gives the tasks created here access to the preview task that owns this listener.
   */
  static AskPhotoPreviewTask getOwner(AskPhotoSendListener handler) {
    return handler.owner;
  }

}
