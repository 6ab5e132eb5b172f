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
        FriendsScreen.sendPhoto(PhotoPreviewTask4.getOwner(ServiceConnector.getPhotoTask(connector)),
                PhotoPreviewTask4.getImageBytes(ServiceConnector.getPhotoTask(connector)),
                PhotoPreviewTask4.getFormat(ServiceConnector.getPhotoTask(connector)));
    }
}
