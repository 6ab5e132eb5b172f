package unnamed;

/**
 * A radio button. A click checks it through its SelectionGroup, which unchecks the others.
 */
public class RadioItem extends Button {
    private boolean checked;
    private SelectionGroup group;

    public RadioItem(String text) {
        super(text);
        setUIID("RadioButton");
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        repaint();
    }

    /**
     * True when the item is checked as it joins a group, which then selects it.
     */
    public final boolean isDefaultSelected() {
        return checked;
    }

    final void setGroup(SelectionGroup group) {
        this.group = group;
    }

    private int markSize() {
        return Math.max(8, getStyle().getFont().getHeight() - 4);
    }

    protected Dimensions calcPreferredSize() {
        Dimensions d = super.calcPreferredSize();
        d.setWidth(d.getWidth() + markSize() + getGap());
        d.setHeight(Math.max(d.getHeight(), markSize()));
        return d;
    }

    /** The text, and the round mark at the end, filled when checked. */
    public void paint(CanvasGraphics g) {
        super.paint(g);
        Style s = getStyle();
        int size = markSize();
        int x = getX() + getWidth() - s.getPadding(isRTL(), 3) - size;
        int y = getY() + (getHeight() - size) / 2;
        g.setColor(s.getFgColor());
        g.drawRoundRect(x, y, size - 1, size - 1, size, size);
        if (checked) {
            g.fillArc(x + 2, y + 2, size - 4, size - 4, 0, 360);
        }
    }

    public void onPointer(int x, int y) {
        if (group != null) {
            group.select(this);
        } else {
            setChecked(true);
        }
        super.onPointer(x, y);
    }
}
