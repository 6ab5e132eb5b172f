/*
 * Runs on its own thread after Send. It reads the friends screen, the original bytes and the
 * format from the preview task through the send listener, then passes them to
 * FriendsScreen.sendPhoto, which returns early while another upload is running.
 */
package unnamed;

final class FriendsPhotoUploadTask implements Runnable {

    private final FriendsPhotoSendListener connector;

    FriendsPhotoUploadTask(FriendsPhotoSendListener connector) {
        this.connector = connector;
    }

    public final void run() {
        FriendsScreen.sendPhoto(FriendsPhotoPreviewTask.getOwner(FriendsPhotoSendListener.getPhotoTask(connector)),
                FriendsPhotoPreviewTask.getImageBytes(FriendsPhotoSendListener.getPhotoTask(connector)),
                FriendsPhotoPreviewTask.getFormat(FriendsPhotoSendListener.getPhotoTask(connector)));
    }
}
