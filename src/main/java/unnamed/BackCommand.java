package unnamed;

final class BackCommand extends Command2 {

    private final Form owner;

    BackCommand(PhotoSendDialogTask parent, String label, Form owner) {
        super(label);
        this.owner = owner;
    }

    /**
     * Only closes the owner form; no other screen is shown.
     */
    public final void onCommand(Response evt) {
        this.owner.close();
    }
}
