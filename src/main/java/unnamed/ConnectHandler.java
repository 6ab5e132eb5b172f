package unnamed;

final class ConnectHandler implements ActionListener {

    ConnectHandler(ImageProcessingTask source) {
        listener = source;
    }

    public final void onEvent(Response event) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        SessionCloseTask closeTask = new SessionCloseTask(this);
        dispatcher.callSerially(closeTask);
        SessionStartTask startTask = new SessionStartTask(this);
        Thread thread = new Thread(startTask);
        thread.start();
    }

    static ImageProcessingTask getListener(ConnectHandler handler) {
        return handler.listener;
    }

    private final ImageProcessingTask listener;
}
