/*
 * Runs on the dispatcher after a capture. It passes the image bytes to the screen that opened the
 * camera, using the method each known screen type exposes, and then shows that screen again. The
 * owner's parentScreen is read when run executes, not when the task is built.
 */
package unnamed;

final class CapturedPhotoTask implements Runnable {
    private final CameraScreen screen;
    private final byte[] payload;

    CapturedPhotoTask(CameraScreen owner, byte[] data) {
        this.screen = owner;
        this.payload = data;
    }

    /**
     * The instanceof tests run in this order and only the first match is called. A parent of none
     * of these types gets no bytes but is still shown.
     */
    public final void run() {
        // Route the captured photo to whichever parent screen implements the
        // expected callback interface.
        if (screen.parentScreen instanceof PrivateChatScreen) {
            ((PrivateChatScreen) screen.parentScreen).sendPhoto(payload);
        } else if (screen.parentScreen instanceof RegisterScreen) {
            ((RegisterScreen) screen.parentScreen).onPhotoCaptured(payload);
        } else if (screen.parentScreen instanceof FindFriendScreen) {
            ((FindFriendScreen) screen.parentScreen).onPhotoCaptured(payload);
        } else if (screen.parentScreen instanceof PeopleScreen) {
            ((PeopleScreen) screen.parentScreen).onPhotoCaptured(payload);
        } else if (screen.parentScreen instanceof ProfileSettingsScreen) {
            ((ProfileSettingsScreen) screen.parentScreen).onJpegData(payload);
        } else if (screen.parentScreen instanceof UserListScreen) {
            ((UserListScreen) screen.parentScreen).onPhotoBytes(payload);
        } else if (screen.parentScreen instanceof PrivateChatView) {
            ((PrivateChatView) screen.parentScreen).onPhotoBytes(payload);
        } else if (screen.parentScreen instanceof AskScreen) {
            ((AskScreen) screen.parentScreen).onPhotoCaptured(payload);
        } else if (screen.parentScreen instanceof FriendsScreen) {
            ((FriendsScreen) screen.parentScreen).onPhotoBytes(payload);
        } else if (screen.parentScreen instanceof ProfileAnswersScreen) {
            ((ProfileAnswersScreen) screen.parentScreen).sendPhoto(payload);
        } else if (screen.parentScreen instanceof MeetPeopleForm) {
            ((MeetPeopleForm) screen.parentScreen).onPhotoBytes(payload);
        }

        // This runs for every parent, matched or not, so parentScreen must not be null here.
        screen.parentScreen.onShow();
    }
}
