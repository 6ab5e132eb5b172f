package unnamed;

final class RefreshTask10
implements Runnable {
    private final ChangeFilterScreen owner;

    RefreshTask10(ChangeFilterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Returns to the owner's previous screen with showBack.
        this.owner.previousScreen.showBack();
    }
}
