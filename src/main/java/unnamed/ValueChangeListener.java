package unnamed;

final class ValueChangeListener
        implements ResponseListener {

    private final ProfileSettingsScreen screen;

    ValueChangeListener(ProfileSettingsScreen screen) {
        this.screen = screen;
    }

    /**
     * The response itself is ignored; only the photo list's current size is passed to
     * handleOption.
     */
    public final void onValueChanged(Response response) {
        int count = ProfileSettingsScreen.getPhotoList(this.screen).getSize();
        ProfileSettingsScreen.handleOption(this.screen, count);
    }
}
