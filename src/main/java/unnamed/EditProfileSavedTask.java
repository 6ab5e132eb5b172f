/*
 * After a save, removes the save button from the form, clears the saving state and returns to the
 * parent screen.
 */
package unnamed;

final class EditProfileSavedTask implements Runnable {

    private final EditProfileScreen owner;

    EditProfileSavedTask(EditProfileScreen scr) {
        this.owner = scr;
    }

    public final void run() {
        owner.container.removeComponent(owner.saveButton);
        owner.setSaving(false);
        owner.parentScreen.show();
    }
}
