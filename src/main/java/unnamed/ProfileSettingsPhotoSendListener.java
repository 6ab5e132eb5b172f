package unnamed;

/**
 * On any event it posts a ProfileSettingsPhotoBackTask to the dispatcher, then starts a ProfileSettingsPhotoUploadTask on a
 * new thread.
 */
final class ProfileSettingsPhotoSendListener implements ActionListener {
    private final PhotoLoader photoLoader;

    ProfileSettingsPhotoSendListener(PhotoLoader loader) {
        this.photoLoader = loader;
    }

    @Override
	public final void onEvent(ActionEvent event) {
        Dispatcher.getInstance().callSerially(new ProfileSettingsPhotoBackTask(this));
        new Thread(new ProfileSettingsPhotoUploadTask(this)).start();
    }

    static PhotoLoader getPhotoLoader(ProfileSettingsPhotoSendListener view) {
        return view.photoLoader;
    }
}
