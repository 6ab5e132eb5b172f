package unnamed;

/**
 * Send on ProfileAnswersScreen's photo preview: shows the profile again.
 */
final class ProfilePhotoSentShowTask implements Runnable {

    private final ConnectHandler handler;

    ProfilePhotoSentShowTask(ConnectHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        ImageProcessingTask.getOwner(ConnectHandler.getTask(handler)).show();
    }
}
