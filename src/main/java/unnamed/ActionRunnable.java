package unnamed;

final class ActionRunnable implements Runnable {
    private final int action;
    private final UserProfile profile;
    private final UserListScreen screen;

    ActionRunnable(UserListScreen screen, int action, UserProfile profile) {
        this.screen = screen;
        this.action = action;
        this.profile = profile;
    }

    /**
     * Codes: 0 views the profile, 1 starts a chat, 2 adds a friend, 3 removes a friend, 4 updates
     * the profile. Any other code does nothing.
     */
    public final void run() {
        switch (this.action) {
            case 0:
                UserListScreen.viewProfile(this.screen, this.profile);
                return;
            case 1:
                UserListScreen.startChat(this.screen, this.profile);
                return;
            case 2:
                UserListScreen.addFriend(this.screen, this.profile);
                return;
            case 3:
                UserListScreen.removeFriend(this.screen, this.profile);
                return;
            case 4:
                this.screen.updateProfile(this.profile);
                break;
        }
    }
}
