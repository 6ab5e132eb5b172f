package unnamed;

final class ReloadTask5
implements Runnable {
    private final ChatScreen owner;

    ReloadTask5(ChatScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Refreshes the owner's current screen when it is a PeopleScreen.
        if (this.owner.currentScreen instanceof PeopleScreen) {
            ((PeopleScreen)this.owner.currentScreen).refresh();
            return;
        }
        if (this.owner.currentScreen instanceof MeetPeopleForm) {
            ((PeopleScreen)this.owner.currentScreen).refresh();
        }
    }
}
