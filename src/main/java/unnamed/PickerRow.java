/*
 * A label row of a PickerList that passes each pointer press, drag and release on to the picker,
 * so the picker handles touches on its rows.
 */
package unnamed;

final class PickerRow
        extends Label {

    /** The picker this row belongs to: pointer events on the row move the picker. */
    private final PickerList owner;

    PickerRow(PickerList owner) {
        this.owner = owner;
    }

    /**
     * E.g. width 240 with style margins 1 and 3 of 4 and 6 gives 230 by a fixed 52.
     */
    protected final Dimensions calcPreferredSize() {
        return new Dimensions(this.getWidth() - super.getStyle().getMargin(1) - super.getStyle().getMargin(3), 52);
    }

    public final void pointerPressed(int x, int y) {
        owner.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        owner.pointerReleased(x, y);
    }

    public final void pointerDragged(int x, int y) {
        owner.pointerDragged(x, y);
    }

    public final Style getContainerStyle() {
        return super.getStyle();
    }
}
