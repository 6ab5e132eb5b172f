package unnamed;

/**
 * The Send button of PrivateChatView's photo preview: it goes back to the chat and uploads the photo
 * on its own thread.
 */
final class ConnectionListener implements ActionListener {
    private final ImagePreviewTask previewTask;

    ConnectionListener(ImagePreviewTask previewTask) {
        this.previewTask = previewTask;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher.getInstance().callSerially(new DisposeTask(this));
        new Thread(new PlaybackSetupTask(this)).start();
    }

    static ImagePreviewTask getPreviewTask(ConnectionListener listener) {
        return listener.previewTask;
    }
}
