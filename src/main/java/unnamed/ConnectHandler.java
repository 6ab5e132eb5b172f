package unnamed;

final class ConnectHandler implements ActionListener {

    ConnectHandler(ImageProcessingTask task) {
        this.task = task;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        SessionCloseTask closeTask = new SessionCloseTask(this);
        dispatcher.callSerially(closeTask);
        SessionStartTask startTask = new SessionStartTask(this);
        Thread thread = new Thread(startTask);
        thread.start();
    }

    static ImageProcessingTask getTask(ConnectHandler handler) {
        return handler.task;
    }

    private final ImageProcessingTask task;
}
