/*
 * Posted when Send is pressed. It follows the send listener to its preview task and shows that
 * task's FriendsScreen again.
 */
package unnamed;

final class FriendsPhotoBackTask implements Runnable {

    private final FriendsPhotoSendListener connector;

    FriendsPhotoBackTask(FriendsPhotoSendListener connector) {
        this.connector = connector;
    }

    public final void run() {
        FriendsPhotoPreviewTask.getOwner(FriendsPhotoSendListener.getPhotoTask(connector)).show();
    }
}
