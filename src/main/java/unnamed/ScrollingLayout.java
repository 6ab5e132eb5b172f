/*
 * Lays out each page of a TabController side by side, each at the container's full size less the
 * page's margins. Pages are offset by whole container widths so the active page starts at x 0 and
 * the others sit off-screen, and right-to-left reverses the order. getLayoutSize takes the larger
 * of the container's padded size and the biggest preferred size among the children of the owner's
 * tab container.
 */
package unnamed;

final class ScrollingLayout extends Layout {

    private final TabController owner;

    ScrollingLayout(TabController owner) {
        this.owner = owner;
    }

    public final void layoutContainer(Container container) {
        int componentCount = container.getComponentCount();

        for (int i = 0; i < componentCount; i++) {
            Component page = container.getComponentAt(i);
            int baseX;

            if (owner.isRTL()) {
                // E.g. three pages, width 100, active index 1: right-to-left gives x 100, 0, -100
                // for pages 0 to 2, and left-to-right gives -100, 0, 100.
                baseX = (componentCount - i) * container.getWidth();
                baseX -= (componentCount - TabController.getActiveIndex(owner)) * container.getWidth();
            } else {
                baseX = i * container.getWidth();
                baseX -= TabController.getActiveIndex(owner) * container.getWidth();
            }

            int x = baseX + page.getStyle().getMargin(1);

            page.setX(x);
            page.setY(page.getStyle().getMargin(0));

            int w = container.getWidth();
            w -= page.getStyle().getMargin(1);
            w -= page.getStyle().getMargin(3);
            page.setWidth(w);

            int h = container.getHeight();
            h -= page.getStyle().getMargin(0);
            h -= page.getStyle().getMargin(2);
            page.setHeight(h);
        }
    }

    public final Dimensions getLayoutSize(Container container) {
        Dimensions d = new Dimensions(0, 0);
        d.setWidth(container.getWidth() + container.getStyle().getPadding(false, 1) + container.getStyle().getPadding(false, 3));
        d.setHeight(container.getHeight() + container.getStyle().getPadding(false, 0) + container.getStyle().getPadding(false, 2));

        // Sizes come from the owner's tab container, not from the container passed in.
        int numComponents = TabController.getTabContainer(owner).getComponentCount();
        for (int i = 0; i < numComponents; i++) {
            Component c = TabController.getTabContainer(owner).getComponentAt(i);
            Dimensions d1 = c.getPreferredSize();
            d.setWidth(Math.max(d1.getWidth(), d.getWidth()));
            d.setHeight(Math.max(d1.getHeight(), d.getHeight()));
        }
        return d;
    }
}
