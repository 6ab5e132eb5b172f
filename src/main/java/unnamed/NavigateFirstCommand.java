package unnamed;

final class NavigateFirstCommand extends Command2 {

    private final Form owner;
    private final PhotoSendDialogTask parent;

    NavigateFirstCommand(PhotoSendDialogTask parent, String label, Form owner) {
        super(label);
        this.parent = parent;
        this.owner = owner;
    }

    /**
     * Closes the owner form first, then opens the capture screen with the photo owner as both
     * arguments.
     */
    public final void onCommand(Response evt) {
        this.owner.close();
        CaptureScreen captureScreen = new CaptureScreen(PhotoSendDialogTask.getPhotoOwner(this.parent),PhotoSendDialogTask.getPhotoOwner(this.parent));
        captureScreen.show();
    }
}
