package unnamed;

/**
 * Sends the photo task's image bytes and MIME type through FriendsScreen on behalf of the task's
 * owner.
 */
final class StartTask implements Runnable {

    private final ServiceConnector connector;

    StartTask(ServiceConnector connector) {
        this.connector = connector;
    }

    public final void run() {
        FriendsScreen.sendPhoto(FriendsPhotoPreviewTask.getOwner(ServiceConnector.getPhotoTask(connector)),
                FriendsPhotoPreviewTask.getImageBytes(ServiceConnector.getPhotoTask(connector)),
                FriendsPhotoPreviewTask.getFormat(ServiceConnector.getPhotoTask(connector)));
    }
}
