/*
 * Paints only the rows that fall inside its bounds, asking the ItemRenderer for one component per
 * row and taking the first row's preferred height for every row. It registers as listener and
 * observer on its ListAdapter: data changes reset scrolling and relayout the parent, and selection
 * changes scroll the selected row into view. scrollY is the pixel offset of the content's top, and
 * clampScroll keeps it between 0 and the content height minus the view height. Pointer drags
 * scroll the list; a press released without moving more than four pixels selects the row under it
 * and fires.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A list component over a ListAdapter. Each row is drawn by the ItemRenderer. The up/down keys
 * and the pointer move the selection; FIRE or a tap on a row sends ActionEvent(this) to the action
 * listeners. When the rows do not fit, the list scrolls itself to keep the selection visible.
 */
public class ListView extends Component implements ChangeListener, SelectionChangeListener {
    private ListAdapter model;
    private ItemRenderer renderer;
    private final EventBroadcaster listeners = new EventBroadcaster();
    private TextField searchField;
    private int scrollY;
    /**
     * -1 means no press is in progress, and pointerDragged ignores drags while it holds that
     * value.
     */
    private int pressedY = -1;
    private int dragStartY;
    private boolean dragged;

    public ListView(ListAdapter model) {
        setUIID("List");
        setFocusable(true);
        setModel(model);
    }

    public final void setModel(ListAdapter model) {
        // Unhooks from the old model so it stops calling back into this view.
        if (this.model != null) {
            this.model.removeListener(this);
            this.model.removeObserver(this);
        }
        this.model = model;
        // A null model throws here, so a ListView always has a model.
        model.addListener(this);
        model.addObserver(this);
        scrollY = 0;
        setShouldCalcPreferredSize(true);
        repaint();
    }

    public final ListAdapter getModel() {
        return model;
    }

    public final void setRenderer(ItemRenderer renderer) {
        this.renderer = renderer;
        setShouldCalcPreferredSize(true);
        repaint();
    }

    public final ItemRenderer getRenderer() {
        return renderer;
    }

    public final void addActionListener(ActionListener l) {
        listeners.addListener(l);
    }

    public final void removeActionListener(ActionListener l) {
        listeners.removeListener(l);
    }

    /**
     * The text field that filters this list; the up key on the first row moves focus to it.
     */
    public final void setSearchField(TextField field) {
        searchField = field;
    }

    public final int getItemCount() {
        return model.getItemCount();
    }

    public final int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public final void setSelectedIndex(int index) {
        if (index >= 0 && index < model.getItemCount()) {
            model.setSelectedIndex(index);
        }
    }

    public final Object getSelectedItem() {
        int i = model.getSelectedIndex();
        if (i < 0 || i >= model.getItemCount()) {
            return null;
        }
        return model.getItem(i);
    }

    public void onChange(int type, int index) {
        // After items are removed, a selection past the end moves to the last row, or to 0 when
        // the list is empty; for example, selection 5 with 3 items becomes 2.
        if (model.getSelectedIndex() >= model.getItemCount()) {
            model.setSelectedIndex(Math.max(0, model.getItemCount() - 1));
        }
        scrollY = 0;
        setShouldCalcPreferredSize(true);
        Container parent = getParent();
        if (parent != null) {
            parent.revalidate();
        }
        repaint();
    }

    public void onSelectionChanged(int oldIndex, int newIndex) {
        scrollToSelection();
        repaint();
    }

    private int rowHeight() {
        if (renderer == null || model.getItemCount() == 0) {
            return 0;
        }
        // Every row is assumed to be as tall as the first item's rendered component. Math.max
        // keeps the height at least 1 whenever there is a row, so paint and pointerReleased never
        // divide by zero.
        Component row = renderer.renderItem(this, model.getItem(0), 0, false);
        return Math.max(1, row.getPreferredH());
    }

    protected Dimensions calcPreferredSize() {
        int w = 0;
        int count = model.getItemCount();
        if (renderer != null && count > 0) {
            w = renderer.renderItem(this, model.getItem(0), 0, false).getPreferredW();
        }
        return new Dimensions(w, rowHeight() * count);
    }

    private void scrollToSelection() {
        int h = rowHeight();
        // For example, with rows of 20, a height of 60 and scrollY 0, selecting row 3 gives top
        // 60, which is past the bottom, so scrollY becomes 60+20-60 = 20.
        int top = model.getSelectedIndex() * h;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + h > scrollY + getHeight()) {
            scrollY = top + h - getHeight();
        }
        clampScroll();
    }

    private void clampScroll() {
        // max is negative when all rows fit, and Math.max then pins scrollY at 0.
        int max = rowHeight() * model.getItemCount() - getHeight();
        scrollY = Math.max(0, Math.min(scrollY, max));
    }

    public void paint(CanvasGraphics g) {
        if (renderer == null) {
            return;
        }
        int h = rowHeight();
        int count = model.getItemCount();
        if (h == 0) {
            return;
        }
        // The caller's clip is saved and restored, so the clip narrowed here does not carry over
        // to later painting.
        int[] clip = g.getClip();
        g.clipRect(getX(), getY(), getWidth(), getHeight());
        int selected = model.getSelectedIndex();
        // Starts at the first row that is at least partly visible; for example, with h 20 and
        // scrollY 30 it starts at row 1, drawn 10 pixels above the list's top.
        for (int i = scrollY / h; i < count; i++) {
            int y = getY() + i * h - scrollY;
            if (y >= getY() + getHeight()) {
                break;
            }
            // Focus drawing applies only while this list holds the focus and the dispatcher says
            // the selection should be rendered.
            boolean focus = i == selected && hasFocus() && Dispatcher.getInstance().shouldRenderSelection(this);
            Component row = renderer.renderItem(this, model.getItem(i), i, focus);
            Component highlight = focus ? renderer.getFocusRenderer() : null;
            // The highlight is painted before the row, so the row draws over it.
            if (highlight != null) {
                highlight.setX(getX());
                highlight.setY(y);
                highlight.setWidth(getWidth());
                highlight.setHeight(h);
                highlight.paintComponent(g);
            }
            row.setX(getX());
            row.setY(y);
            row.setWidth(getWidth());
            row.setHeight(h);
            // Container rows are laid out only after sizing, because the renderer's component gets
            // its bounds here.
            if (row instanceof Container) {
                ((Container) row).layoutContainer();
            }
            row.paintComponent(g);
        }
        g.restoreClip(clip);
    }

    boolean handlesKey(int action) {
        int i = model.getSelectedIndex();
        // Claims UP when the selection can move up or hand focus to the search field. Any other
        // action, DOWN included, is claimed only when a later row exists.
        return action == Canvas.UP ? i > 0 || searchField != null : i < model.getItemCount() - 1;
    }

    public void keyPressed(int keyCode) {
        int action = Dispatcher.getInstance().getGameAction(keyCode);
        int i = model.getSelectedIndex();
        if (action == Canvas.UP) {
            if (i > 0) {
                model.setSelectedIndex(i - 1);
            } else if (searchField != null) {
                searchField.requestFocus();
            }
        } else if (action == Canvas.DOWN) {
            if (i < model.getItemCount() - 1) {
                model.setSelectedIndex(i + 1);
            }
        } else if (action == Canvas.FIRE) {
            // FIRE only marks the list pressed; the action is sent on release in keyReleased.
            setPressed(true);
        }
        // not every model tells its observers that the selection moved
        scrollToSelection();
        repaint();
    }

    public void keyReleased(int keyCode) {
        // A release without a matching press sends nothing.
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE && isPressed()) {
            setPressed(false);
            fireActionEvent();
        }
    }

    public void pointerPressed(int x, int y) {
        pressedY = y;
        dragStartY = scrollY;
        dragged = false;
    }

    public void pointerDragged(int x, int y) {
        if (pressedY < 0) {
            return;
        }
        if (Math.abs(y - pressedY) > 4) {
            dragged = true;
        }
        // Content follows the finger; for example, dragging 30 pixels up from the press point adds
        // 30 to the scrollY held at press time.
        scrollY = dragStartY + pressedY - y;
        clampScroll();
        repaint();
    }

    public void pointerReleased(int x, int y) {
        boolean click = pressedY >= 0 && !dragged;
        pressedY = -1;
        int h = rowHeight();
        if (!click || h == 0) {
            return;
        }
        // Converts the screen y into a row index; for example, with the list at absolute y 100, a
        // tap at 145, scrollY 20 and h 20, the index is (145-100+20)/20 = 3.
        int index = (y - getAbsoluteY() + scrollY) / h;
        if (index >= 0 && index < model.getItemCount()) {
            model.setSelectedIndex(index);
            fireActionEvent();
        }
    }

    private void fireActionEvent() {
        // Nothing is sent while the list is disabled or empty.
        if (isEnabled() && model.getItemCount() > 0) {
            listeners.dispatchResponse(new ActionEvent(this));
        }
    }
}
