/*
 * When Send is pressed, a ProfilePhotoSentShowTask is queued on the dispatcher to show the owner
 * screen again, and a ProfilePhotoUploadTask then starts on a new thread. Both tasks reach the
 * preview task's owner, data and file name through getTask.
 */
package unnamed;

final class ProfilePhotoSendListener implements ActionListener {

    ProfilePhotoSendListener(ProfilePhotoPreviewTask task) {
        this.task = task;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        ProfilePhotoSentShowTask showTask = new ProfilePhotoSentShowTask(this);
        dispatcher.callSerially(showTask);
        ProfilePhotoUploadTask uploadTask = new ProfilePhotoUploadTask(this);
        // A new thread starts on every press, so pressing Send twice starts two uploads.
        Thread thread = new Thread(uploadTask);
        thread.start();
    }

    static ProfilePhotoPreviewTask getTask(ProfilePhotoSendListener handler) {
        return handler.task;
    }

    private final ProfilePhotoPreviewTask task;
}
