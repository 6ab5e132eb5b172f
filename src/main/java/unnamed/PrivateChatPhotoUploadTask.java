/*
 * Thread body that calls PrivateChatScreen.uploadPhoto with the screen, image bytes and content
 * type held by the PrivateChatPhotoSendListener that started it.
 */
package unnamed;

final class PrivateChatPhotoUploadTask implements Runnable {

    private final PrivateChatPhotoSendListener owner;

    PrivateChatPhotoUploadTask(PrivateChatPhotoSendListener uploadListener) {
        this.owner = uploadListener;
    }

    public final void run() {
        PrivateChatScreen.uploadPhoto(PrivateChatPhotoSendListener.getScreen(this.owner),PrivateChatPhotoSendListener.getData(this.owner),PrivateChatPhotoSendListener.getContentType(this.owner));
    }
}
