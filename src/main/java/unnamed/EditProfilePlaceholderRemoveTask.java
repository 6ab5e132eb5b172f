/*
 * Takes the edit profile screen's spinner out of its container, then calls refreshLayout so the
 * form is laid out without it.
 */
package unnamed;

final class EditProfilePlaceholderRemoveTask implements Runnable {
    private final EditProfileScreen screen;

    EditProfilePlaceholderRemoveTask(EditProfileScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        this.screen.container.removeComponent(EditProfileScreen.getSpinner(this.screen));
        this.screen.refreshLayout();
    }
}
