package unnamed;

final class PendingCall implements Runnable {

    private final EditProfileScreen owner;

    PendingCall(EditProfileScreen screen) {
        this.owner = screen;
    }

    /**
     * A deferred task that only asks the owning screen to reload its cities.
     */
    public final void run() {
        EditProfileScreen.refreshTokenForSave(this.owner);
    }
}
