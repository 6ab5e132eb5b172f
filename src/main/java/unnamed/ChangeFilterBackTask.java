package unnamed;

final class ChangeFilterBackTask
implements Runnable {
    private final ChangeFilterScreen owner;

    ChangeFilterBackTask(ChangeFilterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Returns to the owner's previous screen with showBack.
        this.owner.previousScreen.showBack();
    }
}
