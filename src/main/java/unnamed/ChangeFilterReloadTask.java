/*
 * Posted task that refreshes the screen the filter screen returns to. PeopleScreen reloads itself,
 * MeetPeopleForm rebuilds and is shown, and any other screen is left as it is.
 */
package unnamed;

final class ChangeFilterReloadTask
implements Runnable {
    private final ChangeFilterScreen owner;

    ChangeFilterReloadTask(ChangeFilterScreen owner) {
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
