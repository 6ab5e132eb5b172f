/*
 * Component that wraps a target object and draws nothing of its own. It is not focusable, ignores
 * setX, setWidth and setHeight, and has empty handlers for every pointer event. Its background,
 * content, border and scrollbar painters are all empty. paint only records the component's
 * absolute bounds; the remaining overrides call the superclass.
 */
package unnamed;

public class PeerComponent extends Component {
    private Object target;
    /**
     * Starts at -1 in every field, so the first paint records real bounds unless the component's
     * own values are also all -1.
     */
    private Bounds bounds = new Bounds(-1, -1, -1, -1);
    
    protected PeerComponent(Object target) {
        this.target = target;
    }
    
    public final Object getTarget() {
        return this.target;
    }
    
    /**
     * Never takes focus.
     */
    public final boolean isFocusable() {
        return false;
    }
    
    protected Dimensions calcPreferredSize() {
        return super.calcPreferredSize();
    }
    
    protected final Dimensions calcScrollSize() {
        return super.calcScrollSize();
    }
    
    protected final void initComponent() {
        super.initComponent();
    }
    
    protected final void deinitialize() {
    }
    
    protected final void laidOut() {
        super.laidOut();
    }

    public final boolean isScrollable() {
        return super.isScrollable();
    }
    
    protected final void focusGained() {
        super.focusGained();
    }
    
    /**
     * setX, setWidth and setHeight discard the value; setY is not overridden here.
     */
    public final void setX(int x) {
    }
    
    public final void setWidth(int width) {
    }
    
    public final void setHeight(int height) {
    }
    
    // only remembers the last absolute bounds; subclasses do the drawing
    public void paint(CanvasGraphics g) {
        // The absolute position is the parent offset plus the component's own x and y, e.g. offset
        // (10, 20) with x, y (5, 5) gives bounds at (15, 25); the values are written only when
        // something changed.
        int x = this.getParentOffsetX();
        int y = this.getParentOffsetY();
        int x2 = x + this.getX();
        int y2 = y + this.getY();
        if (x2 != this.bounds.getX() || y2 != this.bounds.getY() || this.getWidth() != this.bounds.getSize().getWidth() || this.getHeight() != this.bounds.getSize().getHeight()) {
            this.bounds.setX(x2);
            this.bounds.setY(y2);
            this.bounds.getSize().setWidth(this.getWidth());
            this.bounds.getSize().setHeight(this.getHeight());
        }
    }
    
    protected final void paintBackground(CanvasGraphics g) {
    }
    
    public final void paintContent(CanvasGraphics g) {
    }
    
    protected final void paintBorder(CanvasGraphics g) {
    }
    
    protected final void paintScrollbars(CanvasGraphics g) {
    }
    
    protected final void paintScrollbarX(CanvasGraphics g) {
    }
    
    protected final void paintScrollbarY(CanvasGraphics g) {
    }
    
    public final void pointerDraggedMulti(int[] xs, int[] ys) {
    }
    
    public final void pointerPressed(int x, int y) {
    }
    
    public final void pointerPressedMulti(int[] xs, int[] ys) {
    }
    
    public final void pointerReleasedMulti(int[] xs, int[] ys) {
    }
    
    public final void pointerHoverMulti(int[] xs, int[] ys) {
    }
    
    public final void pointerReleased(int x, int y) {
    }
    
    public final void pointerHoverReleasedMulti(int[] xs, int[] ys) {
    }
    
    public final void pointerDragged(int x, int y) {
    }
}
