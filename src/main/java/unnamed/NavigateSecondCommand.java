package unnamed;

final class NavigateSecondCommand extends Command2 {

    private final Form owner;
    private final PhotoSendDialogTask parent;

    NavigateSecondCommand(PhotoSendDialogTask parent, String label, Form owner) {
        super(label);
        this.parent = parent;
        this.owner = owner;
    }

    /**
     * Closes the owner form first, then opens the file browser with the photo owner as both
     * arguments.
     */
    public final void onCommand(Response evt) {
        this.owner.close();
        FileBrowserScreen fileBrowser = new FileBrowserScreen(PhotoSendDialogTask.getPhotoOwner(this.parent), PhotoSendDialogTask.getPhotoOwner(this.parent));
        fileBrowser.show();
    }
}
