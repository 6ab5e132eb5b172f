package unnamed;

/**
 * Photo form whose back command returns to the parent screen.
 */
public final class PhotoForm extends FormBase {
    private FormBase parentScreen;

    public PhotoForm(FormBase parentScreen, BackCommandListener backListener) {
        super("Photo", backListener);
        setUIID("SendPhotoForm");
        this.parentScreen = parentScreen;

        setBackCommand(this.backCommand);
        addCommand(this.backCommand);
        initialize();
    }

    /**
     * Makes the background opaque and gives one colour to the default, unselected, selected and
     * pressed styles, so it does not change with focus.
     */
    public static void styleForm(Container container) {
        container.getStyle().setBgTransparency(0xFF);
        container.getStyle().setBgColorForced(0x6498BD, true);
        container.getUnselectedStyle().setBgColorForced(0x6498BD, true);
        container.getSelectedStyle().setBgColorForced(0x6498BD, true);
        container.getPressedStyle().setBgColorForced(0x6498BD, true);
    }

    @Override
    public final void onEvent(Response event) {
        if (event.getRecord() == this.backCommand) {
            this.parentScreen.showBack();
        }
        super.onEvent(event);
    }
}
