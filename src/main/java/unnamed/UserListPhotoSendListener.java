package unnamed;

/**
 * Send on UserListScreen's photo preview: posts the task that shows the list again, then uploads
 * the photo on a separate thread.
 */
final class UserListPhotoSendListener implements ActionListener {

    private final UserListPhotoPreviewTask owner;

    UserListPhotoSendListener(UserListPhotoPreviewTask owner) {
        this.owner = owner;
    }

    public final void onEvent(ActionEvent resp) {
        Dispatcher.getInstance().callSerially(new UserListPhotoSentShowTask(this));
        Thread thread = new Thread(new UserListPhotoUploadTask(this));
        thread.start();
    }

    static UserListPhotoPreviewTask getOwner(UserListPhotoSendListener listener) {
        return listener.owner;
    }
}
