package unnamed;

/**
 * "Send" of the friends screen's photo preview: goes back to the friends screen and uploads the
 * photo on a new thread.
 */
final class ServiceConnector implements ActionListener {
    private final FriendsPhotoPreviewTask task;

    ServiceConnector(FriendsPhotoPreviewTask task) {
        this.task = task;
    }

    public final void onEvent(ActionEvent response) {
        Dispatcher.getInstance().callSerially(new ConnectTask(this));
        new Thread(new StartTask(this)).start();
    }

    static FriendsPhotoPreviewTask getPhotoTask(ServiceConnector connector) {
        return connector.task;
    }
}
