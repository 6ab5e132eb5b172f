package unnamed;

/**
 * Send on ProfileController's photo preview: shows the profile again.
 */
final class SessionCloseTask implements Runnable {

    private final ConnectHandler handler;

    SessionCloseTask(ConnectHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        ImageProcessingTask.getOwner(ConnectHandler.getTask(handler)).show();
    }
}
