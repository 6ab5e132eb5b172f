package unnamed;

final class ProfilePhotoSendListener implements ActionListener {

    ProfilePhotoSendListener(ImageProcessingTask task) {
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

    static ImageProcessingTask getTask(ProfilePhotoSendListener handler) {
        return handler.task;
    }

    private final ImageProcessingTask task;
}
