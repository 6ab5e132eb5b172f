package unnamed;

final class BackCommand extends MenuItem {

    private final AppForm owner;

    BackCommand(Object parent, String label, AppForm owner) {
        super(label);
        this.owner = owner;
    }

    /**
     * Only closes the owner form; no other screen is shown.
     */
    public final void onEvent(ActionEvent evt) {
        this.owner.dispose();
    }
}
