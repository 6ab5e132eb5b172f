package unnamed;

final class PaddedLabel
        extends Label {

    protected final Dimensions calcPreferredSize() {
        // The height is fixed at 52. The width is the label width less the margins at sides 1 and
        // 3.
        return new Dimensions(this.getWidth() - super.getStyle().getMargin(1) - super.getStyle().getMargin(3), 52);
    }

    public final void pointerPressed(int x, int y) {
        PickerList picker = null;
        picker.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        PickerList picker = null;
        picker.pointerReleased(x, y);
    }

    public final void pointerDragged(int x, int y) {
        PickerList picker = null;
        picker.pointerDragged(x, y);
    }

    public final void setStyleId(String styleId) {
        super.setStyleId(styleId);
    }

    /**
     * Returns the same style object as getStyle.
     */
    public final ColorStyle getContainerStyle() {
        return super.getStyle();
    }
}
