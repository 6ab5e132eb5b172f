package unnamed;

final class EditProfileSpinnerHideTask implements Runnable {

    private final EditProfileScreen owner;

    EditProfileSpinnerHideTask(EditProfileScreen screen) {
        this.owner = screen;
    }

    /**
     * Removes the saving spinner, then lays the form out again.
     */
    public final void run() {
        this.owner.container.removeComponent(EditProfileScreen.getSpinner(this.owner));
        this.owner.revalidate();
    }
}
