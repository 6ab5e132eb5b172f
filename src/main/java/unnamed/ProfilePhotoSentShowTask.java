package unnamed;

/**
 * Send on ProfileAnswersScreen's photo preview: shows the profile again.
 */
final class ProfilePhotoSentShowTask implements Runnable {

    private final ProfilePhotoSendListener handler;

    ProfilePhotoSentShowTask(ProfilePhotoSendListener handler) {
        this.handler = handler;
    }

    public final void run() {
        ProfilePhotoPreviewTask.getOwner(ProfilePhotoSendListener.getTask(handler)).show();
    }
}
