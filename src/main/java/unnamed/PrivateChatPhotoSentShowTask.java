/*
 * Runnable posted by PrivateChatPhotoSendListener on any event; it reads that listener's screen
 * through a static getter and calls its onShow.
 */
package unnamed;

final class PrivateChatPhotoSentShowTask implements Runnable {

    private final PrivateChatPhotoSendListener owner;

    PrivateChatPhotoSentShowTask(PrivateChatPhotoSendListener uploadListener) {
        this.owner = uploadListener;
    }

    /**
     * Runs onShow again on the listener's screen.
     */
    public final void run() {
        PrivateChatPhotoSendListener.getScreen(this.owner).onShow();
    }

}
