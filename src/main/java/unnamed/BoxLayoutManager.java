/*
 * Lays out a container's children in a single line. Orientation 2 stacks them vertically and every
 * other value places them side by side. layoutContainer gives each child its preferred size along
 * the line and fills the cross axis, trimming children that overrun the space. getLayoutSize adds
 * up preferred sizes plus margins along the line and takes the largest across it.
 */
package unnamed;

public final class BoxLayoutManager extends Layout {
    private int orientation;

    public BoxLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void layoutContainer(Container container) {
        // The space left after removing the side or bottom gap and the container's padding. Sides
        // 3 and 1 are the ones used horizontally and sides 0 and 2 vertically.
        int availableWidth = container.getLayoutWidth() - container.getSideGap() - container.getStyle().getPadding(false, 3) - container.getStyle().getPadding(false, 1);
        int availableHeight = container.getLayoutHeight() - container.getBottomGap() - container.getStyle().getPadding(false, 2) - container.getStyle().getPadding(false, 0);
        int x = container.getStyle().getPadding(container.isRTL(), 1);
        int y = container.getStyle().getPadding(false, 0);
        int count = container.getComponentCount();
        boolean rightToLeft = container.isRTL();
        // right-to-left layouts start after the side gap
        if (rightToLeft) {
            x += container.getSideGap();
        }
        // Records the starting x so that right-to-left placement can mirror each child by its
        // offset from this edge.
        int rightEdge = x;

        for (int i = 0; i < count; i++) {
            Component comp = container.getComponentAt(i);
            Style style = comp.getStyle();
            if (this.orientation == 2) {
                int height = comp.getPreferredH();
                int itemY = y + style.getMargin(false, 0);
                // A child starting at or past the available height collapses to zero height, and
                // one that overruns is trimmed. For example, with availableHeight 100, itemY 80,
                // preferred height 40, top padding 0 and bottom margin 2, the height becomes 100 -
                // 80 - 2 = 18.
                if (itemY >= availableHeight) {
                    height = 0;
                } else if (itemY + height - container.getStyle().getPadding(false, 0) > availableHeight) {
                    height = availableHeight - itemY - style.getMargin(false, 2);
                }
                comp.setWidth(availableWidth - style.getMargin(container.isRTL(), 1) - style.getMargin(container.isRTL(), 3));
                comp.setHeight(height);
                comp.setX(x + style.getMargin(container.isRTL(), 1));
                comp.setY(itemY);
                // The next child starts below this one's actual height after trimming, plus its
                // bottom margin.
                y = itemY + (comp.getHeight() + style.getMargin(false, 2));
            } else {
                int width = comp.getPreferredW();
                int itemX = x + style.getMargin(false, 1);
                // Applies the same collapse-or-trim rule as the vertical branch, this time against
                // the available width.
                width = itemX >= availableWidth ? 0 : ((itemX + width) - container.getStyle().getPadding(false, 1) > availableWidth ? availableWidth - itemX - style.getMargin(false, 3) : width);
                comp.setWidth(width);
                comp.setHeight(availableHeight - style.getMargin(false, 0) - style.getMargin(false, 2));
                if (rightToLeft) {
                    // x is advanced in left-to-right terms, and each child is mirrored only when
                    // it is placed. For example, with rightEdge 10, itemX 12, width 30 and
                    // availableWidth 200, the offset is 2 and x = 200 + 10 - 2 - 30 = 178.
                    int offset = itemX - rightEdge;
                    comp.setX(availableWidth + rightEdge - offset - width);
                } else {
                    comp.setX(itemX);
                }
                comp.setY(y + style.getMargin(false, 0));
                x = itemX + (comp.getWidth() + style.getMargin(false, 3));
            }
        }
    }

    @Override
    public final Dimensions getLayoutSize(Container container) {
        // Returns the preferred size, which includes child margins and the container's own padding
        // on all four sides.
        int totalX = 0;
        int totalY = 0;
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = container.getComponentAt(i);
            Style style = comp.getStyle();
            if (this.orientation == 2) {
                totalY = totalY + comp.getPreferredH() + style.getMargin(false, 0) + style.getMargin(false, 2);
                totalX = Math.max(totalX, comp.getPreferredW() + style.getMargin(false, 1) + style.getMargin(false, 3));
            } else {
                totalX = totalX + comp.getPreferredW() + style.getMargin(false, 1) + style.getMargin(false, 3);
                totalY = Math.max(totalY, comp.getPreferredH() + style.getMargin(false, 0) + style.getMargin(false, 2));
            }
        }
        return new Dimensions(totalX + container.getStyle().getPadding(false, 1) + container.getStyle().getPadding(false, 3),
                totalY + container.getStyle().getPadding(false, 0) + container.getStyle().getPadding(false, 2));
    }

    @Override
    public final String toString() {
        return this.orientation == 1 ? "BoxLayout X" : "BoxLayout Y";
    }

    @Override
    public final boolean equals(Object obj) {
        // Layout.equals is true only when obj has exactly this class, so the cast runs only on a
        // BoxLayoutManager and cannot throw.
        return super.equals(obj) && this.orientation == ((BoxLayoutManager) obj).orientation;
    }
}
