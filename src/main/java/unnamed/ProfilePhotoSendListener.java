package unnamed;

final class ProfilePhotoSendListener implements ActionListener {

    ProfilePhotoSendListener(ProfilePhotoPreviewTask task) {
        this.task = task;
    }

    public final void onEvent(ActionEvent event) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        ProfilePhotoSentShowTask closeTask = new ProfilePhotoSentShowTask(this);
        dispatcher.callSerially(closeTask);
        ProfilePhotoUploadTask startTask = new ProfilePhotoUploadTask(this);
        Thread thread = new Thread(startTask);
        thread.start();
    }

    static ProfilePhotoPreviewTask getTask(ProfilePhotoSendListener handler) {
        return handler.task;
    }

    private final ProfilePhotoPreviewTask task;
}
