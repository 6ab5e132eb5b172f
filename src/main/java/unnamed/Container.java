package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A component holding other components, placed by its Layout. It may scroll along Y (and X)
 * when its content is larger than its bounds; children paint relative to its position less the
 * scroll.
 */
public class Container extends Component {
    private static final int SCROLLBAR_WIDTH = 3;
    private static Hashtable pendingTasks = new Hashtable();
    private static boolean frozen;
    private final Vector components = new Vector();
    private Layout layout;
    private boolean scrollableY;
    private boolean scrollVisible = true;

    public Container() {
        this(new FlowLayout());
    }

    public Container(Layout layout) {
        setUIID("Container");
        setFocusable(false);
        this.layout = layout;
    }

    // children
    public void addComponent(Component cmp) {
        insertComponentAt(-1, null, cmp);
    }

    public void addComponent(Object constraints, Component cmp) {
        insertComponentAt(-1, constraints, cmp);
    }

    public void addComponent(int index, Component cmp) {
        insertComponentAt(index, null, cmp);
    }

    /** Index -1 adds at the end (after the layout has let go of a replaced component). */
    private void insertComponentAt(int index, Object constraints, Component cmp) {
        if (cmp.getParent() != null) {
            throw new IllegalArgumentException("Component is already contained in Container: " + cmp.getParent());
        }
        if (cmp == this) {
            throw new IllegalArgumentException("Component cannot be added to itself");
        }
        if (constraints != null) {
            layout.addLayoutComponent(constraints, cmp, this);
        }
        cmp.setParent(this);
        components.insertElementAt(cmp, index < 0 ? components.size() : index);
        setShouldCalcPreferredSize(true);
        if (isInitialized()) {
            cmp.initComponentImpl();
        }
    }

    public void removeComponent(Component cmp) {
        if (!components.removeElement(cmp)) {
            return;
        }
        layout.removeLayoutComponent(cmp);
        cmp.deinitializeImpl();
        cmp.setParent(null);
        cmp.setFocus(false);
        setShouldCalcPreferredSize(true);
    }

    public void removeItem(Component cmp) { removeComponent(cmp); }

    public void removeAll() {
        Object[] arr = new Object[components.size()];
        components.copyInto(arr);
        for (int i = 0; i < arr.length; i++) {
            removeComponent((Component) arr[i]);
        }
    }

    /** A highlighted container (a hidden tab page) keeps the focus out of its children. */
    public void setHighlighted(boolean b) { focusBlocked = b; }
    final boolean isFocusBlocked() { return focusBlocked; }
    private boolean focusBlocked;

    /** Gives the focus to the given child. */
    public void select(Component cmp) { cmp.requestFocus(); }

    /** Puts next where current was (same layout constraint); current leaves the container. */
    public void replace(Component current, Component next, boolean reverse) {
        int index = components.indexOf(current);
        if (index < 0) {
            return;
        }
        Object constraint = layout.getConstraints(current);
        removeComponent(current);
        insertComponentAt(index, constraint, next);
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }

    public Component getItem(int index) { return getComponentAt(index); }

    public int getComponentCount() {
        return components.size();
    }

    public int getComponentIndex(Component cmp) {
        return components.indexOf(cmp);
    }

    public int indexOf(Component cmp) { return getComponentIndex(cmp); }

    public boolean contains(Component cmp) {
        for (Component c = cmp; c != null; c = c.getParent()) {
            if (c == this) {
                return true;
            }
        }
        return false;
    }

    /** The deepest visible component under the screen point, or this container. */
    public Component getComponentAt(int px, int py) {
        for (int i = components.size() - 1; i >= 0; i--) {
            Component c = (Component) components.elementAt(i);
            if (c.isVisible() && c.contains(px, py)) {
                if (c instanceof Container) {
                    return ((Container) c).getComponentAt(px, py);
                }
                return c;
            }
        }
        return this;
    }

    void initComponentImpl() {
        super.initComponentImpl();
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.elementAt(i)).initComponentImpl();
        }
    }

    void deinitializeImpl() {
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.elementAt(i)).deinitializeImpl();
        }
        super.deinitializeImpl();
    }

    // layout
    public void setLayout(Layout layout) {
        this.layout = layout;
        setShouldCalcPreferredSize(true);
    }

    protected Dimensions calcPreferredSize() {
        return layout.getLayoutSize(this);
    }

    /** Lays out the children, then each child container, then tells each child it was laid out. */
    public void layoutContainer() {
        if (getWidth() <= 0 && getHeight() <= 0) {
            return;
        }
        layout.layoutContainer(this);
        for (int i = 0; i < components.size(); i++) {
            Component c = (Component) components.elementAt(i);
            if (c instanceof Container) {
                ((Container) c).layoutContainer();
            }
            c.laidOut();
        }
        int maxY = Math.max(0, getScrollDimensionHeight() - getHeight());
        if (getScrollY() > maxY) {
            setScrollY(maxY);
        }
        laidOut();
    }

    /** Lays out the whole screen again (or this container when it is on none) and repaints. */
    public void revalidate() {
        setShouldCalcPreferredSize(true);
        Screen root = getComponentForm();
        if (root != null && root != this) {
            root.revalidate();
            return;
        }
        Dimensions before = getPreferredSize();
        layoutContainer();
        // a text that wraps anew at the width it was given now asks for another height
        if (getPreferredSize() != before) {
            layoutContainer();
        }
        repaint();
    }

    public void refreshLayout() { revalidate(); }
    public void refreshContent() { revalidate(); }

    /** The size the layout spreads the children over: the content height when it scrolls. */
    public int getLayoutWidth() {
        return getWidth();
    }

    public int getLayoutHeight() {
        if (scrollableY) {
            return Math.max(getHeight(), getPreferredH());
        }
        return getHeight();
    }

    /** Room kept on the side for the vertical scrollbar. */
    public int getSideGap() {
        if (isScrollableY() && scrollVisible) {
            return SCROLLBAR_WIDTH;
        }
        return 0;
    }

    /** Containers scroll only vertically, so no room is kept at the bottom. */
    public int getBottomGap() {
        return 0;
    }


    // scrolling
    public void setScrollable(boolean b) {
        setScrollableY(b);
    }

    public void setScrollableY(boolean b) {
        scrollableY = b;
    }

    public boolean isScrollableY() {
        return scrollableY && getPreferredH() > getHeight();
    }

    private int getScrollDimensionHeight() {
        return scrollableY ? getPreferredH() : getHeight();
    }

    public void setScrollVisible(boolean b) {
        scrollVisible = b;
    }

    /** Scrolling moves at once; there is no animated scrolling. */
    public void setSmoothScrolling(boolean b) {
    }

    /** Scrolls by the given amount, kept inside the content. */
    public void scrollBy(int dy) {
        if (isScrollableY()) {
            setScrollY(Math.max(0, Math.min(getPreferredH() - getHeight(), getScrollY() + dy)));
        }
    }

    /** Scrolls this container, when it scrolls, so that the child (at any depth) is in view. */
    public void scrollComponentToVisible(Component c) {
        if (!isScrollableY() || !contains(c)) {
            return;
        }
        int top = c.getAbsoluteY() - (getAbsoluteY() - getScrollY());
        int bottom = top + c.getHeight();
        if (top < getScrollY()) {
            setScrollY(top);
        } else if (bottom > getScrollY() + getHeight()) {
            setScrollY(Math.min(top, bottom - getHeight()));
        }
    }

    // painting
    public void paint(CanvasGraphics g) {
        int tx = getX() - getScrollX();
        int ty = getY() - getScrollY();
        g.translate(tx, ty);
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.elementAt(i)).paintComponent(g);
        }
        g.translate(-tx, -ty);
    }

    // layout animation
    static Vector getPendingTasks(Container c) {
        return (Vector) pendingTasks.get(c);
    }

    static void setPendingTasks(Container c, Vector tasks) {
        if (tasks == null) {
            pendingTasks.remove(c);
        } else {
            pendingTasks.put(c, tasks);
        }
    }

    static void setFrozen(boolean b) {
        frozen = b;
    }

    /**
     * Moves the children from where they are to where the layout puts them, over duration ms.
     */
    public void animateLayout(int duration) {
        int count = getComponentCount();
        Tween[][] values = new Tween[4][count];
        int[][] from = new int[4][count];
        for (int i = 0; i < count; i++) {
            Component c = getComponentAt(i);
            from[0][i] = c.getX();
            from[1][i] = c.getY();
            from[2][i] = c.getWidth();
            from[3][i] = c.getHeight();
        }
        layoutContainer();
        for (int i = 0; i < count; i++) {
            Component c = getComponentAt(i);
            int[] to = {c.getX(), c.getY(), c.getWidth(), c.getHeight()};
            for (int k = 0; k < 4; k++) {
                values[k][i] = Tween.createEased(from[k][i], to[k], duration);
                values[k][i].start();
            }
        }
        Screen f = getComponentForm();
        if (f != null) {
            f.registerAnimated(new RenderTask(this, duration, values));
        }
    }
}
