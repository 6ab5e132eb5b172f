package unnamed;

/**
 * Send on UserListScreen's photo preview: shows the list again (UserListPhotoUploadTask uploads).
 */
final class UserListPhotoSentShowTask implements Runnable {

    private final UserListPhotoSendListener listener;

    UserListPhotoSentShowTask(UserListPhotoSendListener listener) {
        this.listener = listener;
    }

    public final void run() {
        UserListPhotoPreviewTask.getOwner(UserListPhotoSendListener.getOwner(listener)).onShow();
    }
}
