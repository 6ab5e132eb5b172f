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
        ImageProcessingTask task = ProfilePhotoSendListener.getTask(handler);
        ProfileAnswersScreen.uploadPhoto(ImageProcessingTask.getOwner(task), ImageProcessingTask.getData(task), ImageProcessingTask.getFileName(task));
    }
}
