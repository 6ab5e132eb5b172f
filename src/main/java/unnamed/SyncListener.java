package unnamed;

/**
 * Send on UserListScreen's photo preview: posts the task that shows the list again, then uploads
 * the photo on a separate thread.
 */
final class SyncListener implements ActionListener {

    private final PhotoPreviewTask3 owner;

    SyncListener(PhotoPreviewTask3 owner) {
        this.owner = owner;
    }

    public final void onEvent(ActionEvent resp) {
        Dispatcher.getInstance().callSerially(new StartupTask(this));
        Thread thread = new Thread(new ReconnectThread(this));
        thread.start();
    }

    static PhotoPreviewTask3 getOwner(SyncListener listener) {
        return listener.owner;
    }
}
