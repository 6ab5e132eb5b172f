package unnamed;

final class ProfileSettingsOptionListener
        implements ActionListener {

    private final ProfileSettingsScreen screen;

    ProfileSettingsOptionListener(ProfileSettingsScreen screen) {
        this.screen = screen;
    }

    /**
     * The response itself is ignored; only the photo list's selected index is passed to
     * handleOption.
     */
    public final void onEvent(ActionEvent response) {
        int index = ProfileSettingsScreen.getPhotoList(this.screen).getSelectedIndex();
        ProfileSettingsScreen.handleOption(this.screen, index);
    }
}
