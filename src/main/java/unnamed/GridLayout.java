/*
 * layoutContainer and getLayoutSize both size rows through rowCount. largestCell gives the fixed
 * cell height and the preferred size. Columns are mirrored in right-to-left containers.
 */
package unnamed;

/**
 * Places children in a grid of equal cells, row by row (or column by column when vertical).
 * More children than cells add rows. Fixed rows keep the tallest preferred height instead of
 * sharing out the container's height.
 */
public class GridLayout extends Layout {
    private final int rows;
    private final int columns;
    private boolean vertical;
    private boolean fixed;

    public GridLayout(int rows, int columns) {
        // Counts below 1 become 1, so rowCount is at least 1 and the cell divisions never divide
        // by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Ceiling division: 7 children over 3 columns give 3 rows, but never fewer than the configured
     * rows.
     */
    private int rowCount(int count) {
        return Math.max(rows, (count + columns - 1) / columns);
    }

    public void layoutContainer(Container container) {
        Style s = container.getStyle();
        boolean rtl = container.isRTL();
        int left = s.getPadding(rtl, 1);
        int top = s.getPadding(false, 0);
        int width = container.getLayoutWidth() - container.getSideGap() - left - s.getPadding(rtl, 3);
        int height = container.getLayoutHeight() - container.getBottomGap() - top - s.getPadding(false, 2);
        int count = container.getComponentCount();
        int rowCount = rowCount(count);
        int cellW = width / columns;
        // Integer division leaves remainder pixels unused; width 100 over 3 columns gives 33-pixel
        // cells.
        int cellH = height / rowCount;
        if (fixed) {
            // The cell height is the tallest preferred child plus its margins, so the grid can
            // overrun or underfill the container's height.
            cellH = largestCell(container).getHeight();
        }
        for (int i = 0; i < count; i++) {
            Component c = container.getComponentAt(i);
            Style cs = c.getStyle();
            // Row-major index 4 in 3 columns is row 1, column 1; vertical with 3 rows puts index 5
            // at row 2, column 1.
            int row = vertical ? i % rowCount : i / columns;
            int col = vertical ? i / rowCount : i % columns;
            if (rtl) {
                // Column 0 lands at the right edge in right-to-left containers.
                col = columns - 1 - col;
            }
            c.setX(left + col * cellW + cs.getMargin(rtl, 1));
            c.setY(top + row * cellH + cs.getMargin(false, 0));
            c.setWidth(cellW - cs.getMargin(false, 1) - cs.getMargin(false, 3));
            c.setHeight(cellH - cs.getMargin(false, 0) - cs.getMargin(false, 2));
        }
    }

    /** The largest preferred size of a child, margins included. */
    private Dimensions largestCell(Container container) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponentAt(i);
            Style cs = c.getStyle();
            w = Math.max(w, c.getPreferredW() + cs.getMargin(false, 1) + cs.getMargin(false, 3));
            h = Math.max(h, c.getPreferredH() + cs.getMargin(false, 0) + cs.getMargin(false, 2));
        }
        return new Dimensions(w, h);
    }

    /**
     * Every cell is as large as the largest child, multiplied by the column and row counts, plus
     * the container padding.
     */
    public Dimensions getLayoutSize(Container container) {
        Dimensions cell = largestCell(container);
        Style s = container.getStyle();
        return new Dimensions(cell.getWidth() * columns + s.getPadding(false, 1) + s.getPadding(false, 3),
                cell.getHeight() * rowCount(container.getComponentCount()) + s.getPadding(false, 0) + s.getPadding(false, 2));
    }

    public String toString() {
        return "GridLayout";
    }

    public boolean equals(Object obj) {
        // Only rows and columns are compared; the vertical and fixed flags do not affect equality.
        return super.equals(obj) && ((GridLayout) obj).rows == rows && ((GridLayout) obj).columns == columns;
    }
}
