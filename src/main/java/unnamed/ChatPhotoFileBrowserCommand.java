/*
 * Menu entry of the photo-send dialog that opens the file browser for the chat screen.
 */
package unnamed;

final class ChatPhotoFileBrowserCommand extends MenuItem {

    private final AppForm owner;
    private final PhotoSendDialogTask parent;

    ChatPhotoFileBrowserCommand(PhotoSendDialogTask parent, String label, AppForm owner) {
        super(label);
        this.parent = parent;
        this.owner = owner;
    }

    /**
     * The dialog is disposed before the browser is shown; the chat screen is passed as both
     * constructor arguments.
     */
    public final void onEvent(ActionEvent evt) {
        this.owner.dispose();
        FileBrowserScreen fileBrowser = new FileBrowserScreen(PhotoSendDialogTask.getChatScreen(this.parent), PhotoSendDialogTask.getChatScreen(this.parent));
        fileBrowser.show();
    }
}
