package unnamed;

/**
 * "Send" of the friends screen's photo preview: goes back to the friends screen and uploads the
 * photo on a new thread.
 */
final class FriendsPhotoSendListener implements ActionListener {
    private final FriendsPhotoPreviewTask task;

    FriendsPhotoSendListener(FriendsPhotoPreviewTask task) {
        this.task = task;
    }

    public final void onEvent(ActionEvent response) {
        Dispatcher.getInstance().callSerially(new FriendsPhotoBackTask(this));
        new Thread(new FriendsPhotoUploadTask(this)).start();
    }

    static FriendsPhotoPreviewTask getPhotoTask(FriendsPhotoSendListener connector) {
        return connector.task;
    }
}
