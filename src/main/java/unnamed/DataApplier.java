package unnamed;

final class DataApplier implements Runnable {

    private final EditProfileScreen owner;
    private final NamedCode result;

    DataApplier(EditProfileScreen screen, NamedCode item) {
        this.owner = screen;
        this.result = item;
    }

    /**
     * Shows the entry's value in the city label and stores its key as the city value.
     */
    public final void run() {
        EditProfileScreen.getCountryLabel(this.owner).updateText(this.result.getName());
        EditProfileScreen.setCountryCode(this.owner, this.result.getCode());
        this.owner.revalidate();
    }
}
