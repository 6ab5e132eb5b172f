package unnamed;

/**
 * Send on ProfileAnswersScreen's photo preview, on its own thread: uploads the photo to the person.
 */
final class ProfilePhotoUploadTask implements Runnable {

    private final ProfilePhotoSendListener handler;

    ProfilePhotoUploadTask(ProfilePhotoSendListener handler) {
        this.handler = handler;
    }

    public final void run() {
        ProfilePhotoPreviewTask task = ProfilePhotoSendListener.getTask(handler);
        ProfileAnswersScreen.uploadPhoto(ProfilePhotoPreviewTask.getOwner(task), ProfilePhotoPreviewTask.getData(task), ProfilePhotoPreviewTask.getFileName(task));
    }
}
