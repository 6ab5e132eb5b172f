package unnamed;

/**
 * A check box item. Contains a flag indicating whether the item is selected or not.
 */
public final class CheckBoxItem extends Button {

    /**
     * Flag indicating the state of the check box
     */
    private boolean checked = false;

    /**
     * True places the check mark on the opposite side. It is set only from the platform setting
     * "checkBoxOppositeSideBool" and is otherwise false.
     */
    private boolean oppositeSide;

    /**
     * Constructor
     *
     * @param text the item's text
     */
    public CheckBoxItem(String text) {
        this(text, null);
    }

    /**
     * Constructor
     */
    public CheckBoxItem() {
        this("");
    }

    /**
     * Constructor
     *
     * @param text  the item's text
     * @param image the item's image
     */
    private CheckBoxItem(String text, Image2 image) {
        super(text, image);
        setUIID("CheckBox");
        loadSideSetting();
    }

    /**
     * Retrieve the checked status of the check box
     *
     * @return true if the item is selected, false otherwise
     */
    public final boolean isChecked() {
        return checked;
    }

    /**
     * Set the checked status of the check box
     *
     * @param checked true to select the item, false to unselect it
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        repaint();
    }

    /**
     * @see Command2#onPointer
     */
    public final void onPointer(int x, int y) {
        // Toggle state
        checked = !checked;
        // The state toggles before the base handler runs, so the base handler sees the new value.
        super.onPointer(x, y);
    }

    /**
     * @see Command2#paint
     */
    public final void paint(CanvasGraphics g) {
        // Paint item
        Platform.getInstance().getLookAndFeel().drawCheckBox(g, this);
    }

    /**
     * @see Command2#createSize()
     */
    protected final Dimensions calcPreferredSize() {
        return Platform.getInstance().getLookAndFeel().getCheckBoxPreferredSize(this);
    }

    /**
     * @see Command2#describe()
     */
    protected final String paramString() {
        return super.paramString() + ", selected = " + checked;
    }

    /**
     * @see Component#refresh()
     */
    public final void refresh() {
        super.refresh();
    }

    private void loadSideSetting() {
        // Read the side setting from the platform, if one is set.
        Platform platform = Platform.getInstance();
        // A missing setting leaves the current value unchanged rather than resetting it.
        Boolean oppositeSideBool = platform.getBooleanSetting("checkBoxOppositeSideBool");
        if (oppositeSideBool != null) {
            oppositeSide = oppositeSideBool;
        }
    }

    /**
     * Restore the state of the component and reload the side setting.
     */
    public final void restoreState() {
        // Reread after the base restore, so the field reflects the current platform setting.
        loadSideSetting();
    }

    /**
     * If the theme allows images in CheckBoxes, make sure the text doesn't
     * intrude on the space the checkimage needs on the screen.
     *
     * @return The available width for the item
     **/
    final int availableWidth() {
        //We get the lookAndFeel and first check to see if we should reserve room for an image inside the CheckBoxItem.
        LookAndFeel lookAndFeel = Platform.getInstance().getLookAndFeel();
        // Without themed check images, the fallback reserves the item height plus the gap. For
        // example, height 20 and gap 2 leave 98 of 120 pixels.
        if (lookAndFeel instanceof DefaultLookAndFeel) {
            Image2[] checkImages = ((DefaultLookAndFeel) lookAndFeel).getCheckBoxImages();
            if (checkImages != null) {
                // Reserves the width of the image for the current state, index 1 when checked and
                // 0 when unchecked. For example, a 16-pixel image leaves 100 of 116 pixels.
                return super.availableWidth() - checkImages[checked ? 1 : 0].getWidth();
            }
        }
        //Without check box images, reserve the item height plus the gap.
        return super.availableWidth() - (getHeight() + getGap());
    }

    public final boolean isOppositeSide() {
        return oppositeSide;
    }
}
