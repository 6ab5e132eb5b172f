package unnamed;

final class ResponseDispatcher implements Runnable {
    private final CameraScreen screen;
    private final byte[] payload;

    ResponseDispatcher(CameraScreen owner, byte[] data) {
        this.screen = owner;
        this.payload = data;
    }

    public final void run() {
        CameraScreen cs = this.screen;
        byte[] payload = this.payload;

        // Route the captured photo to whichever parent screen implements the
        // expected callback interface.
        if (cs.parentScreen instanceof PhotoSendScreen) {
            ((PhotoSendScreen) cs.parentScreen).sendPhoto(payload);
        } else if (cs.parentScreen instanceof PhotoCaptureScreen) {
            ((PhotoCaptureScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof PhotoAttachScreen) {
            ((PhotoAttachScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof PhotoPickScreen) {
            ((PhotoPickScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof JpegUploadScreen) {
            ((JpegUploadScreen) cs.parentScreen).onJpegData(payload);
        } else if (cs.parentScreen instanceof PhotoPostScreen) {
            ((PhotoPostScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof PhotoReplyScreen) {
            ((PhotoReplyScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof AskScreen) {
            ((AskScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof PhotoShareScreen) {
            ((PhotoShareScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof PhotoEditScreen) {
            ((PhotoEditScreen) cs.parentScreen).onPhotoBytes(payload);
        }

        cs.parentScreen.onShow();
    }
}
