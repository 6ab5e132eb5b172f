package unnamed;

final class SendInviteTask implements Runnable {

    private final UploadListener owner;

    SendInviteTask(UploadListener uploadListener) {
        this.owner = uploadListener;
    }

    /**
     * Runs the photo upload for the listener's screen with the listener's data and content type.
     */
    public final void run() {
        PrivateChatScreen.uploadPhoto(UploadListener.getScreen(this.owner),UploadListener.getData(this.owner),UploadListener.getContentType(this.owner));
    }
}
