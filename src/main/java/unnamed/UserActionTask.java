/*
 * Keeps one action code and profile so the chosen user-list action can run later as a Runnable;
 * run passes the profile to the matching UserListScreen operation.
 */
package unnamed;

final class UserActionTask implements Runnable {
    private final int action;
    private final UserProfile profile;
    private final UserListScreen screen;

    UserActionTask(UserListScreen screen, int action, UserProfile profile) {
        this.screen = screen;
        this.action = action;
        this.profile = profile;
    }

    /**
     * Codes (AppConstants.USER_ACTIONS): 0 adds a friend, 1 views the profile, 2 the photo, 3 asks a
     * question, 4 sends a photo. Any other code does nothing.
     */
    public final void run() {
        switch (this.action) {
            case 0:
                UserListScreen.sendFriendRequest(this.screen, this.profile);
                return;
            case 1:
                UserListScreen.openProfileView(this.screen, this.profile);
                return;
            case 2:
                UserListScreen.openPhotoForm(this.screen, this.profile);
                return;
            case 3:
                UserListScreen.openAskQuestionScreen(this.screen, this.profile);
                return;
            // Unlike the other codes, this one calls a public instance method of the screen rather
            // than a static helper that takes the screen.
            case 4:
                this.screen.showSendPhotoAlert(this.profile);
                break;
        }
    }
}
