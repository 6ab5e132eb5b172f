package unnamed;

import java.util.Hashtable;

/**
 * Base of every widget: bounds relative to the parent, preferred size, a UIID naming its styles
 * in Platform, four state styles (unselected, selected, pressed, disabled), focus, enabled and
 * visible flags, and the paint pipeline: background (the style's border or background painter),
 * paint, border, scrollbars. Input arrives through the key and pointer hooks.
 */
public class Component implements Animation {
    private int x;
    private int y;
    private int width;
    private int height;
    private int scrollY;
    private Dimensions preferredSize;
    private boolean shouldCalcPreferredSize = true;
    private boolean sizeRequestedByUser;
    private String uiid = "Component";
    private Style unselectedStyle;
    private Style selectedStyle;
    private Style pressedStyle;
    private Style disabledStyle;
    private BackgroundPainter bgPainter;
    private boolean focusable = true;
    private boolean focused;
    private boolean pressed;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean initialized;
    private boolean dragActivated;
    private int dragX;
    private int dragY;
    private Container parent;
    private Hashtable clientProperties;

    public Component() {
    }

    // geometry
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(Dimensions d) {
        setWidth(d.getWidth());
        setHeight(d.getHeight());
    }

    /** X on the screen: the parent's absolute X less its scroll, plus this X. */
    public int getAbsoluteX() {
        return getParentOffsetX() + x;
    }

    public int getAbsoluteY() {
        return getParentOffsetY() + y;
    }

    public int getParentOffsetX() {
        return parent == null ? 0 : parent.getAbsoluteX() - parent.getScrollX();
    }

    public int getParentOffsetY() {
        return parent == null ? 0 : parent.getAbsoluteY() - parent.getScrollY();
    }

    /** Whether the screen point lies inside this component. */
    public boolean contains(int px, int py) {
        int ax = getAbsoluteX();
        int ay = getAbsoluteY();
        return px >= ax && py >= ay && px < ax + width && py < ay + height;
    }

    public boolean containsPoint(int px, int py) {
        return contains(px, py);
    }

    /** Components scroll only vertically. */
    public int getScrollX() {
        return 0;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
        repaint();
    }

    public boolean isScrollableX() {
        return false;
    }

    public boolean isScrollableY() {
        return false;
    }

    public boolean isScrollable() {
        return isScrollableX() || isScrollableY();
    }

    // preferred size
    public Dimensions getPreferredSize() {
        if (preferredSize == null || (shouldCalcPreferredSize && !sizeRequestedByUser)) {
            preferredSize = calcPreferredSize();
            shouldCalcPreferredSize = false;
        }
        return preferredSize;
    }

    /** A fixed preferred size; null goes back to the calculated one. */
    public void setPreferredSize(Dimensions d) {
        if (d == null) {
            sizeRequestedByUser = false;
            preferredSize = null;
            shouldCalcPreferredSize = true;
            return;
        }
        preferredSize = new Dimensions(d);
        sizeRequestedByUser = true;
    }

    public int getPreferredW() {
        return getPreferredSize().getWidth();
    }

    public int getPreferredH() {
        return getPreferredSize().getHeight();
    }

    public void setPreferredW(int w) {
        setPreferredSize(new Dimensions(w, getPreferredH()));
    }

    public void setPreferredH(int h) {
        setPreferredSize(new Dimensions(getPreferredW(), h));
    }

    /** The size this component asks for, padding included. */
    protected Dimensions calcPreferredSize() {
        return new Dimensions(0, 0);
    }

    protected Dimensions calcScrollSize() {
        return calcPreferredSize();
    }

    public void setShouldCalcPreferredSize(boolean b) {
        shouldCalcPreferredSize = b;
        if (b && parent != null) {
            parent.setShouldCalcPreferredSize(true);
        }
    }

    void markDirty(boolean b) {
        setShouldCalcPreferredSize(b);
    }

    /** The preferred size is calculated again at the next layout. */
    public void invalidate() {
        setShouldCalcPreferredSize(true);
    }

    // styles
    public void setUIID(String id) {
        uiid = id;
        Platform p = Platform.getInstance();
        unselectedStyle = p.getStyle(id);
        selectedStyle = p.getSelectedStyle(id);
        pressedStyle = p.getPressedStyle(id);
        disabledStyle = p.getDisabledStyle(id);
        setShouldCalcPreferredSize(true);
    }

    public String getUIID() {
        return uiid;
    }


    /** The style of the current state: disabled, pressed, focused or plain. */
    public Style getStyle() {
        if (!enabled) {
            return getDisabledStyle();
        }
        if (pressed) {
            return getPressedStyle();
        }
        if (focused && Dispatcher.getInstance().shouldRenderSelection(this)) {
            return getSelectedStyle();
        }
        return getUnselectedStyle();
    }

    public Style getDefaultStyle() { return getStyle(); }

    public Style getUnselectedStyle() {
        if (unselectedStyle == null) {
            unselectedStyle = Platform.getInstance().getStyle(uiid);
        }
        return unselectedStyle;
    }

    public void setUnselectedStyle(Style s) {
        unselectedStyle = s;
        setShouldCalcPreferredSize(true);
    }

    public Style getSelectedStyle() {
        if (selectedStyle == null) {
            selectedStyle = Platform.getInstance().getSelectedStyle(uiid);
        }
        return selectedStyle;
    }

    public void setSelectedStyle(Style s) {
        selectedStyle = s;
        setShouldCalcPreferredSize(true);
    }

    public Style getPressedStyle() {
        if (pressedStyle == null) {
            pressedStyle = Platform.getInstance().getPressedStyle(uiid);
        }
        return pressedStyle;
    }

    public void setPressedStyle(Style s) {
        pressedStyle = s;
        setShouldCalcPreferredSize(true);
    }

    public Style getDisabledStyle() {
        if (disabledStyle == null) {
            disabledStyle = Platform.getInstance().getDisabledStyle(uiid);
        }
        return disabledStyle;
    }

    public void setDisabledStyle(Style s) {
        disabledStyle = s;
        setShouldCalcPreferredSize(true);
    }

    public Style getContainerStyle() { return getUnselectedStyle(); }

    // one style set for several states (callers set the same object in a row)
    public void setBackground(Style s) { setUnselectedStyle(s); }
    public void setBorder(Style s) { setPressedStyle(s); }
    public void applyBorder(Style s) { setPressedStyle(s); }

    // flags
    public void setFocusable(boolean b) {
        focusable = b;
    }

    public boolean isFocusable() {
        return focusable && enabled && visible;
    }

    public boolean hasFocus() {
        return focused;
    }

    public boolean isSelected() {
        return hasFocus();
    }

    /** Sets the focus flag and calls focusGained or focusLost; the screen keeps which one has it. */
    public void setFocus(boolean b) {
        if (focused == b) {
            return;
        }
        focused = b;
        if (b) {
            for (Container p = parent; p != null; p = p.getParent()) {
                p.scrollComponentToVisible(this);
            }
            focusGained();
        }
        repaint();
    }

    public void setFocused(boolean b) {
        if (b) {
            requestFocus();
        } else {
            setFocus(false);
        }
    }

    public void requestFocus() {
        Screen f = getComponentForm();
        if (f != null) {
            f.setFocused(this);
        } else {
            setFocus(true);
        }
    }

    protected void focusGained() {
    }

    public void setEnabled(boolean b) {
        enabled = b;
        repaint();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public boolean isVisible() {
        return visible;
    }

    /** No right-to-left locale is set up, so components lay out left to right. */
    public boolean isRTL() {
        return false;
    }

    void setPressed(boolean b) {
        pressed = b;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isDragActivated() {
        return dragActivated;
    }

    public Object getClientProperty(String key) {
        return clientProperties == null ? null : clientProperties.get(key);
    }

    public void putClientProperty(String key, Object value) {
        if (clientProperties == null) {
            clientProperties = new Hashtable();
        }
        if (value == null) {
            clientProperties.remove(key);
        } else {
            clientProperties.put(key, value);
        }
    }

    /** Mutable images have no alpha channel on MIDP, so translucent backgrounds are drawn directly. */
    public boolean isAlphaSupported() {
        return false;
    }

    // hierarchy
    public Container getParent() {
        return parent;
    }

    public void setParent(Container parent) {
        this.parent = parent;
    }

    /** The screen this component is on, or null. */
    public Screen getComponentForm() {
        Component c = this;
        while (c != null) {
            if (c instanceof Screen) {
                return (Screen) c;
            }
            c = c.parent;
        }
        return null;
    }

    public Screen getScreen() {
        return getComponentForm();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs initComponent once, when the component reaches a shown screen. One given the focus before
     * it stood on a screen takes the screen's focus there when no other component has it.
     */
    void initComponentImpl() {
        if (!initialized) {
            initialized = true;
            initComponent();
            Screen f = getComponentForm();
            if (focused && f != null && f.getFocused() == null) {
                f.setFocused(this);
            }
        }
    }

    /** Runs deinitialize when the component leaves the shown screen; it stops animating there. */
    void deinitializeImpl() {
        if (initialized) {
            initialized = false;
            Screen f = getComponentForm();
            if (f != null) {
                f.deregisterAnimated(this);
            }
            deinitialize();
        }
    }

    protected void initComponent() {
    }

    protected void deinitialize() {
    }

    protected void laidOut() {
    }

    protected String paramString() {
        return "x=" + x + " y=" + y + " width=" + width + " height=" + height;
    }

    public String toString() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1) + "[" + paramString() + "]";
    }

    // animation (a component animates while registered on its screen)
    public boolean animate() {
        return false;
    }

    public boolean isActive() {
        return animate();
    }

    public void onPresence(CanvasGraphics g) {
        repaint();
    }

    // painting
    public void repaint() {
        Screen f = getComponentForm();
        if (f != null && f == Dispatcher.getInstance().getCurrent()) {
            Dispatcher.getInstance().repaint(this);
        }
    }

    public void refresh() {
        repaint();
    }

    /** Paints this component clipped to its bounds: background, content, border, scrollbars. */
    public void paintComponent(CanvasGraphics g) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        int[] clip = g.getClip();
        g.clipRect(x, y, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            paintBackground(g);
            paint(g);
            paintBorder(g);
            paintScrollbars(g);
        }
        g.restoreClip(clip);
    }

    protected void paintBackground(CanvasGraphics g) {
        Style s = getStyle();
        ComponentBorder border = s.getBorder();
        if (border != null) {
            border.paintBackground(g, this);
            return;
        }
        Painter painter = s.getBgPainter();
        if (painter == null) {
            if (bgPainter == null) {
                bgPainter = new BackgroundPainter(this);
            }
            painter = bgPainter;
        }
        painter.paint(g, new Bounds(x, y, width, height));
    }

    public void paint(CanvasGraphics g) {
    }

    protected void paintBorder(CanvasGraphics g) {
        ComponentBorder border = getStyle().getBorder();
        if (border != null) {
            border.paint(g, this);
        }
    }

    protected void paintScrollbars(CanvasGraphics g) {
        if (isScrollableX()) {
            paintScrollbarX(g);
        }
        if (isScrollableY()) {
            paintScrollbarY(g);
        }
    }

    protected void paintScrollbarX(CanvasGraphics g) {
    }

    /** A thin bar at the right edge whose length and place follow the visible part. */
    protected void paintScrollbarY(CanvasGraphics g) {
        int total = Math.max(1, getPreferredH());
        int barH = Math.max(6, height * height / total);
        int barY = y + (height - barH) * scrollY / Math.max(1, total - height);
        g.setColor(0x808080);
        g.fillRect(x + width - 3, barY, 3, barH);
    }

    // input hooks
    /** True when up (1) or down (6) moves something inside this component, so the screen hands it the key. */
    boolean handlesKey(int action) {
        return false;
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerPressed(int px, int py) {
        dragActivated = false;
        dragX = px;
        dragY = py;
    }

    /** Dragging scrolls the nearest scrollable container. */
    public void pointerDragged(int px, int py) {
        Component c = this;
        while (c != null && !c.isScrollableY()) {
            c = c.parent;
        }
        if (Math.abs(py - dragY) > 2 || Math.abs(px - dragX) > 2) {
            dragActivated = true;
        }
        if (c != null && dragActivated) {
            ((Container) c).scrollBy(dragY - py);
        }
        dragX = px;
        dragY = py;
    }

    public void pointerReleased(int px, int py) {
    }

    public void pointerPressedMulti(int[] xs, int[] ys) {
        pointerPressed(xs[0], ys[0]);
    }

    public void pointerReleasedMulti(int[] xs, int[] ys) {
        pointerReleased(xs[0], ys[0]);
    }

    public void pointerDraggedMulti(int[] xs, int[] ys) {
        pointerDragged(xs[0], ys[0]);
    }

    public void pointerHoverMulti(int[] xs, int[] ys) {
    }

    public void pointerHoverReleasedMulti(int[] xs, int[] ys) {
    }
}
