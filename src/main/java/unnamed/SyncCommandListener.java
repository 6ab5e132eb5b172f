package unnamed;

final class SyncCommandListener implements ActionListener {
  private final AskPhotoPreviewTask owner;

  SyncCommandListener(AskPhotoPreviewTask owner) {
    this.owner = owner;
  }

  /**
   * Queues a deferred flush on the dispatcher and starts the config task on a separate thread, so
   * their relative order is not fixed.
   */
  public final void onEvent(ActionEvent message) {
    Dispatcher.getInstance().callSerially(new AskPhotoSentShowTask(this));
    new Thread(new AskScreenPhotoSendTask(this)).start();
  }

  static AskPhotoPreviewTask getOwner(SyncCommandListener handler) {
    return handler.owner;
  }

}
