package unnamed;

final class PrivateChatPhotoSentShowTask implements Runnable {

    private final UploadListener owner;

    PrivateChatPhotoSentShowTask(UploadListener uploadListener) {
        this.owner = uploadListener;
    }

    /**
     * Runs onShow again on the listener's screen.
     */
    public final void run() {
        UploadListener.getScreen(this.owner).onShow();
    }

}
