/*
 * Menu entry of the photo-send dialog that opens the camera for the chat screen.
 */
package unnamed;

final class ChatPhotoCameraCommand extends MenuItem {

    private final AppForm owner;
    private final PhotoSendDialogTask parent;

    ChatPhotoCameraCommand(PhotoSendDialogTask parent, String label, AppForm owner) {
        super(label);
        this.parent = parent;
        this.owner = owner;
    }

    /**
     * The dialog is disposed first; the chat screen is passed both as the screen to return to and
     * as the back listener.
     */
    public final void onEvent(ActionEvent evt) {
        this.owner.dispose();
        CameraScreen captureScreen = new CameraScreen(PhotoSendDialogTask.getChatScreen(this.parent),PhotoSendDialogTask.getChatScreen(this.parent));
        captureScreen.show();
    }
}
