/*
 * A focusable row that stands in for one entry of a ContainerList and keeps only its index. It
 * asks the list's renderer for a component to paint and to size itself. When it gains focus it
 * moves the model's selection to itself, and on a tap or a fire-key release it sends an action
 * event to the list's listeners.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class ContainerItem extends Component {
    private final ContainerList container;
    private int index;

    ContainerItem(ContainerList list, int index) {
        this.container = list;
        setFocusable(true);
        this.index = index;
    }

    /**
     * Re-reads the index from the parent, so the item follows its real position even if the
     * constructor index differs.
     */
    public final void initComponent() {
        this.index = getParent().indexOf(this);
    }

    protected final void focusGained() {
        ContainerList.modelOf(this.container).setSelectedIndex(this.index);
    }

    /**
     * Background and border stay empty because the rendered component paints its own in paint.
     */
    protected final void paintBackground(CanvasGraphics g) {
    }

    protected final void paintBorder(CanvasGraphics g) {
    }

    /**
     * A fresh renderer component is built on every paint and laid over this item's bounds. The
     * renderer decides the look from the item, its index and whether it is selected.
     */
    public final void paint(CanvasGraphics g) {
        Component cmp = ContainerList.rendererOf(this.container).create(this.container, ContainerList.modelOf(this.container).getItem(this.index), this.index, isSelected());
        cmp.setX(getX());
        cmp.setY(getY());
        cmp.setWidth(getWidth());
        cmp.setHeight(getHeight());
        cmp.paintComponent(g);
    }

    public final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        // A release that ends a drag is not treated as a selection.
        if (!isDragActivated()) {
            ContainerList.listenersOf(this.container).dispatchResponse(new ActionEvent(this.container, x, y));
        }
    }

    public final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            setPressed(true);
        }
    }

    public final void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        // Needs the pressed flag set in keyPressed. A fire release without a matching press on
        // this item sends nothing.
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE && isPressed()) {
            setPressed(false);
            ContainerList.listenersOf(this.container).dispatchResponse(new ActionEvent(this.container, keyCode));
        }
    }

    /**
     * The size comes from a renderer component built the same way as in paint.
     */
    protected final Dimensions calcPreferredSize() {
        return ContainerList.rendererOf(this.container).create(this.container, ContainerList.modelOf(this.container).getItem(this.index), this.index, isSelected()).getPreferredSize();
    }
}
