/*
 * A titled photo screen whose back command returns to the screen that opened it. It also offers a
 * static helper that gives a container one opaque background colour in every state.
 */
package unnamed;

public final class PhotoForm extends MessageScreen {
    private MessageScreen parentScreen;

    public PhotoForm(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Photo", backListener);
        setUIID("SendPhotoForm");
        this.parentScreen = parentScreen;

        setBackCommand(this.backItem);
        addCommand(this.backItem);
        // The preview tasks add their own content; this empty container only carries the style.
        container = new Container(new BorderLayout());
        addComponent(container);
        applyStyle();
    }

    /**
     * The same colour is set on the base, unselected, selected and pressed styles, so the
     * background does not change as focus or presses move over the container.
     */
    public static void styleForm(Container container) {
        container.getStyle().setBgTransparency(0xFF);
        container.getStyle().setBgColor(0x6498BD, true);
        container.getUnselectedStyle().setBgColor(0x6498BD, true);
        container.getSelectedStyle().setBgColor(0x6498BD, true);
        container.getPressedStyle().setBgColor(0x6498BD, true);
    }

    @Override
    public final void onEvent(ActionEvent event) {
        if (event.getMenuItem() == this.backItem) {
            // The parent screen is shown before the superclass handles the same event.
            this.parentScreen.showBack();
        }
        super.onEvent(event);
    }
}
