package unnamed;

final class DataApplier implements Runnable {

    private final EditProfileScreen owner;
    private final ListEntry result;

    DataApplier(EditProfileScreen screen, ListEntry item) {
        this.owner = screen;
        this.result = item;
    }

    /**
     * Shows the entry's value in the city label and stores its key as the city value.
     */
    public final void run() {
        EditProfileScreen.getCityLabel(this.owner).updateText(this.result.getValue());
        EditProfileScreen.setCityValue(this.owner, this.result.getKey());
    }
}
