package unnamed;

final class ResponseDispatcher implements Runnable {
    private final CameraScreen screen;
    private final byte[] payload;

    ResponseDispatcher(CameraScreen owner, byte[] data) {
        this.screen = owner;
        this.payload = data;
    }

    public final void run() {
        CameraScreen cs = this.screen;
        byte[] payload = this.payload;

        // Route the captured photo to whichever parent screen implements the
        // expected callback interface.
        if (cs.parentScreen instanceof PrivateChatScreen) {
            ((PrivateChatScreen) cs.parentScreen).sendPhoto(payload);
        } else if (cs.parentScreen instanceof RegisterScreen) {
            ((RegisterScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof FindFriendScreen) {
            ((FindFriendScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof PeopleScreen) {
            ((PeopleScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof ProfileSettingsScreen) {
            ((ProfileSettingsScreen) cs.parentScreen).onJpegData(payload);
        } else if (cs.parentScreen instanceof UserListScreen) {
            ((UserListScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof PrivateChatView) {
            ((PrivateChatView) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof AskScreen) {
            ((AskScreen) cs.parentScreen).onPhotoCaptured(payload);
        } else if (cs.parentScreen instanceof FriendsScreen) {
            ((FriendsScreen) cs.parentScreen).onPhotoBytes(payload);
        } else if (cs.parentScreen instanceof ProfileController) {
            ((ProfileController) cs.parentScreen).sendPhoto(payload);
        } else if (cs.parentScreen instanceof MeetPeopleForm) {
            ((MeetPeopleForm) cs.parentScreen).onPhotoBytes(payload);
        }

        cs.parentScreen.onShow();
    }
}
