package unnamed;

/**
 * Send on ProfileController's photo preview, on its own thread: uploads the photo to the person.
 */
final class SessionStartTask implements Runnable {

    private final ConnectHandler handler;

    SessionStartTask(ConnectHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        ImageProcessingTask task = ConnectHandler.getTask(handler);
        ProfileController.uploadPhoto(ImageProcessingTask.getOwner(task), ImageProcessingTask.getData(task), ImageProcessingTask.getFileName(task));
    }
}
