package unnamed;

/**
 * The upload half of the Send button of UserListScreen's photo preview.
 */
final class UserListPhotoUploadTask implements Runnable {
    private final UserListPhotoSendListener owner;

    UserListPhotoUploadTask(UserListPhotoSendListener owner) {
        this.owner = owner;
    }

    public final void run() {
        UserListPhotoPreviewTask task = UserListPhotoSendListener.getOwner(owner);
        UserListScreen.sendPhoto(UserListPhotoPreviewTask.getOwner(task), UserListPhotoPreviewTask.getBytes(task), UserListPhotoPreviewTask.getType(task));
    }
}
