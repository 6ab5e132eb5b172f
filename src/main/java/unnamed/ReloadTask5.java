package unnamed;

final class ReloadTask5
implements Runnable {
    private final ChangeFilterScreen owner;

    ReloadTask5(ChangeFilterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Reloads the owner's previous screen, the people list or grid.
        if (this.owner.previousScreen instanceof PeopleScreen) {
            ((PeopleScreen)this.owner.previousScreen).refresh();
            return;
        }
        if (this.owner.previousScreen instanceof MeetPeopleForm) {
            ((MeetPeopleForm)this.owner.previousScreen).rebuildLayout();
            this.owner.previousScreen.show();
        }
    }
}
