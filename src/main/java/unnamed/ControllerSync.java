package unnamed;

final class ControllerSync implements Runnable {

    private final EditProfileScreen owner;

    ControllerSync(EditProfileScreen screen) {
        this.owner = screen;
    }

    /**
     * The adapter gets the new items before the view reloads, so the reload shows them.
     */
    public final void run() {
        this.owner.cityAdapter.setItems(EditProfileScreen.getCityItems(this.owner));
        this.owner.reloadView();
    }
}
