package unnamed;

/**
 * Holds the chat screen, data bytes and content type for an upload. On any event, it posts a close
 * task to the dispatcher and starts a thread running PrivateChatPhotoUploadTask.
 */
final class PrivateChatPhotoSendListener implements ActionListener {

    private final PrivateChatScreen screen;
    private final byte[] data;
    private final String contentType;

    PrivateChatPhotoSendListener(PrivateChatScreen screen, byte[] data, String contentType) {
        this.screen = screen;
        this.data = data;
        this.contentType = contentType;
    }

    public final void onEvent(ActionEvent resp) {
        Dispatcher.getInstance().callSerially(new PrivateChatPhotoSentShowTask(this));
        new Thread(new PrivateChatPhotoUploadTask(this)).start();
    }

    static PrivateChatScreen getScreen(PrivateChatPhotoSendListener listener) {
        return listener.screen;
    }

    static byte[] getData(PrivateChatPhotoSendListener listener) {
        return listener.data;
    }

    static String getContentType(PrivateChatPhotoSendListener listener) {
        return listener.contentType;
    }
}
