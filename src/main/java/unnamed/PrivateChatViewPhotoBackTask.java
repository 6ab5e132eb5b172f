package unnamed;

final class PrivateChatViewPhotoBackTask implements Runnable {

    private final PrivateChatViewPhotoSendListener owner;

    PrivateChatViewPhotoBackTask(PrivateChatViewPhotoSendListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shows the screen held by the owner's preview task.
        ChatImagePreviewTask.getScreen(PrivateChatViewPhotoSendListener.getPreviewTask(owner)).show();
    }
}
