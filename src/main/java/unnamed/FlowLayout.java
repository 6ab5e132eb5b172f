/*
 * Places a container's children in rows from the start edge, wrapping when the next child would
 * pass the available width, and mirrors x positions for right-to-left containers. layoutContainer
 * sizes each child to its preferred size, capped at the row width. For each finished row it calls
 * alignItems to shift the row by its leftover space and set each child's y, then stretchItems to
 * share the width when stretch is on. getLayoutSize estimates the preferred size with a similar
 * wrap test against the container's current width. Padding and margin sides are indexed 0 top, 1
 * left, 2 bottom, 3 right.
 */
package unnamed;

import java.util.Vector;

public final class FlowLayout extends Layout {

    private boolean stretch;
    /**
     * 3 shifts each row by all its leftover width and 4 by half of it, toward the left in
     * right-to-left containers; any other value leaves rows at the start.
     */
    private int mainAlign = 1;
    private int crossAlign = 0;
    /** Space left between items in a row and between rows. */
    private int gap;

    public FlowLayout() { }

    public FlowLayout(int mainAlign) {
        this.mainAlign = mainAlign;
    }

    public final void layoutContainer(Container container) {
        int x = container.getStyle().getPadding(container.isRTL(), 1);
        // Inner width is the layout width less the side gap and both paddings; e.g. width 240,
        // side gap 0 and padding 4 on each side give 232.
        int availableWidth = container.getLayoutWidth() - container.getSideGap() - container.getStyle().getPadding(container.isRTL(), 3) - x;
        boolean reverse = container.isRTL();
        if (reverse) {
            x += container.getSideGap();
        }

        int initX = x;
        int y = container.getStyle().getPadding(false, 0);
        int rowHeight = 0;
        int lineStart = 0;
        int componentCount = container.getComponentCount();

        for (int i = 0; i < componentCount; i++) {
            Component current = container.getComponentAt(i);
            Style style = current.getStyle();
            // A child wider than the row is narrowed to the row less its side margins: available
            // 232, margins 2 and 2, and preferred 300 give 228.
            int width = Math.min(availableWidth - (style.getMargin(false, 1) + style.getMargin(false, 3)), current.getPreferredW());
            current.setWidth(width);
            current.setHeight(current.getPreferredH());

            // the component no longer fits in this row: finish it and start a new one
            if (x != container.getStyle().getPadding(reverse, 1) && x + current.getPreferredW() > availableWidth) {
                // In left-to-right layout the first child never wraps, since x still equals the
                // left padding. The finished row runs from lineStart to i - 1, and its leftover
                // width, availableWidth - x, already has one trailing gap taken off.
                alignItems(container, container.getStyle().getPadding(reverse, 1), y, availableWidth - x, rowHeight, lineStart, i);
                stretchItems(container, availableWidth, lineStart, i);

                int nextX = initX + current.getStyle().getMargin(false, 1);
                y += rowHeight + gap;
                if (reverse) {
                    // Mirrored placement from the right edge, floored at the left margin:
                    // availableWidth 200, initX 0, nextX 10 and width 50 give x 140.
                    current.setX(Math.max(availableWidth + initX - (nextX - initX) - current.getPreferredW(), style.getMargin(false, 1)));
                } else {
                    current.setX(nextX);
                }

                current.setY(y + current.getStyle().getMargin(false, 0));
                rowHeight = current.getPreferredH() + current.getStyle().getMargin(false, 0) + current.getStyle().getMargin(false, 2);
                x = nextX + (current.getPreferredW() + current.getStyle().getMargin(false, 3)) + gap;
                lineStart = i;
            } else {
                int nextX = x + current.getStyle().getMargin(false, 1);
                if (reverse) {
                    current.setX(Math.max(availableWidth + initX - (nextX - initX) - current.getPreferredW(), style.getMargin(false, 1)));
                } else {
                    current.setX(nextX);
                }

                current.setY(y + current.getStyle().getMargin(current.isRTL(), 0));
                x = nextX + (current.getPreferredW() + current.getStyle().getMargin(false, 3)) + gap;
                rowHeight = Math.max(rowHeight, current.getPreferredH() + current.getStyle().getMargin(false, 0) + current.getStyle().getMargin(false, 2));
            }
        }

        // The last row is never closed inside the loop, so it is aligned and stretched here.
        alignItems(container, container.getStyle().getPadding(container.isRTL(), 1), y, availableWidth - x, rowHeight, lineStart, componentCount);
        stretchItems(container, availableWidth, lineStart, componentCount);
    }

    /**
     * With stretch on, children narrower than an equal share grow to that share; a child already
     * at least a share is dropped, its width is taken from the total, and the share is recomputed.
     * E.g. size 300 and widths 150, 40, 40 give a share of 100; the first child is dropped, the
     * share becomes 75, and both others grow to 75.
     */
    private void stretchItems(Container container, int size, int startIdx, int endIdx) {
        if (stretch && (endIdx - startIdx) > 0) {
            Vector stretchList = new Vector();
            int itemSize = size / (endIdx - startIdx);

            for (int i = startIdx; i < endIdx; i++) {
                stretchList.addElement(container.getComponentAt(i));
            }

            int remaining = stretchList.size();
            for (int i = 0; i < remaining; i++) {
                Component candidate = (Component) stretchList.elementAt(i);
                int currentSize = candidate.getWidth();

                if (currentSize >= itemSize) {
                    stretchList.removeElement(candidate);
                    remaining = stretchList.size();

                    if (remaining <= 0) {
                        // If every child already meets its share, widths and positions stay as
                        // they are.
                        return;
                    }

                    itemSize = (size -= candidate.getWidth()) / remaining;
                    // Restarts the scan from the first remaining child, since the new share can
                    // pass widths that were already checked.
                    i = -1;
                }
            }

            int position = 0;
            for (int i = startIdx; i < endIdx; i++) {
                Component target = container.getComponentAt(i);

                if (i == startIdx) {
                    // Children after the first are packed edge to edge from its x, leftward in
                    // right-to-left, with no gap.
                    position = target.getX();
                } else {
                    target.setX(position);
                }

                if (stretchList.contains(target)) {
                    target.setWidth(itemSize);
                }

                if (container.isRTL()) {
                    position -= target.getWidth();
                } else {
                    position += target.getWidth();
                }
            }
        }
    }

    private void alignItems(Container container, int baseX, int baseY, int extraSpace, int crossSize, int startIdx, int endIdx) {
        switch (mainAlign) {
            case 3:
                baseX += extraSpace;
                break;
            case 4:
                if (container.isRTL()) {
                    baseX -= extraSpace / 2;
                    break;
                }
                baseX += extraSpace / 2;
                break;
            default:
                break;
        }

        Style style = container.getStyle();
        int padding = style.getPadding(1) + style.getPadding(3);

        for (int i = startIdx; i < endIdx; i++) {
            Component child = container.getComponentAt(i);
            Style childStyle = child.getStyle();
            int childMargins = childStyle.getMargin(false, 1) + childStyle.getMargin(false, 3);

            // Only children narrower than the container's inner width are shifted by the alignment
            // offset.
            if (child.getWidth() + childMargins < container.getWidth() - padding) {
                child.setX(child.getX() + baseX);
            }

            int topMargin = child.getStyle().getMargin(false, 0);
            // crossAlign 2 puts the child at the bottom and 4 centres it against the row height;
            // any other value uses the top margin.
            switch (crossAlign) {
                case 2:
                    // E.g. crossSize 30, child height 20 and top margin 2: bottom gives baseY + 10
                    // and centre gives baseY + 5; a margin larger than the slack wins.
                    child.setY(baseY + Math.max(topMargin, crossSize - child.getHeight()));
                    break;
                case 4:
                    child.setY(baseY + Math.max(topMargin, (crossSize - child.getHeight()) / 2));
                    break;
                default:
                    child.setY(baseY + topMargin);
                    break;
            }
        }
    }

    public final Dimensions getLayoutSize(Container container) {
        int containerWidth = container.getWidth();
        // A container with no width yet is invalidated. When the width is no larger than its
        // padding, the wrap test below never fires and all children count as one row.
        if (containerWidth == 0) {
            container.invalidate();
        }

        int maxRowWidth = 0;
        int totalHeight = 0;
        int rowWidth = 0;
        int childCount = container.getComponentCount();
        Style style = container.getStyle();
        int padding = style.getPadding(1) + style.getPadding(3);

        for (int i = 0; i < childCount; i++) {
            Component child = container.getComponentAt(i);
            // Height is the tallest child so far, and each wrap then adds the gap plus the
            // wrapping child's height: three 20-high children, gap 0, with the second wrapping,
            // give 40.
            totalHeight = Math.max(totalHeight, child.getPreferredH() + child.getStyle().getMargin(false, 0) + child.getStyle().getMargin(false, 2));

            // The gap is added after every child, the last one too.
            int childWidth = child.getPreferredW() + child.getStyle().getMargin(false, 3) + child.getStyle().getMargin(false, 1) + gap;
            rowWidth += childWidth;

            // The wrap test compares the running width with the container's full width; the child
            // that reaches it starts the next row's width.
            if (containerWidth > padding && rowWidth >= containerWidth && i > 0) {
                totalHeight += gap + child.getPreferredH() + child.getStyle().getMargin(false, 0) + child.getStyle().getMargin(false, 2);
                maxRowWidth = Math.max(rowWidth, maxRowWidth);
                rowWidth = childWidth;
            }
        }

        int width = Math.max(rowWidth, maxRowWidth);
        return new Dimensions(width + container.getStyle().getPadding(false, 1) + container.getStyle().getPadding(false, 3), totalHeight + container.getStyle().getPadding(false, 0) + container.getStyle().getPadding(false, 2));
    }

    public final String toString() {
        return "FlowLayout";
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public final void setCrossAlign(int align) {
        crossAlign = align;
    }

    public final void setMainAlign(int align) {
        mainAlign = align;
    }

    public final boolean equals(Object obj) {
        if (super.equals(obj) && 
                ((FlowLayout) obj).mainAlign == this.mainAlign && 
                ((FlowLayout) obj).crossAlign == this.crossAlign &&
                ((FlowLayout) obj).stretch == this.stretch) {
            return true;
        }
        return false;
    }
}
