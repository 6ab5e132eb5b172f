/*
 * Menu item with the given label that disposes the owning AppForm when chosen; the parent argument
 * is not stored.
 */
package unnamed;

final class PhotoFormCloseCommand extends MenuItem {

    private final AppForm owner;

    PhotoFormCloseCommand(Object parent, String label, AppForm owner) {
        super(label);
        this.owner = owner;
    }

    public final void onEvent(ActionEvent evt) {
        this.owner.dispose();
    }
}
