package unnamed;

final class FilterCountrySetTask
implements Runnable {
    private final NamedCode item;
    private final ChangeFilterScreen owner;

    FilterCountrySetTask(ChangeFilterScreen owner, NamedCode item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Shows the chosen country's name on the owner's country button.
        ChangeFilterScreen.getCountryButton(this.owner).setText(this.item.getName());
        this.owner.revalidate();
    }
}
