/*
 * Base class for list rows that makes the whole row act as one Button. That button is the first
 * child added, and it is returned for every hit test and receives every key press and release. Its
 * action is passed on through an EventForwarder, and the row also registers itself on its own
 * EventBroadcaster. Subclasses such as AnswerItem override the empty onEvent. A needsRebuild flag
 * is set on construction, deinitialize and revalidate and cleared on the next paint.
 */
package unnamed;

public class ListItem extends BaseScreen implements ActionListener
{
    private boolean needsRebuild;
    private final Button leadComponent;
    private final EventBroadcaster rowListeners;
    private Image2 cachedItem;
    
    public ListItem() {
        this.needsRebuild = true;
        this.leadComponent = new Button();
        this.rowListeners = new EventBroadcaster();
        this.cachedItem = null;
        this.setUIID("ListItem");
        this.leadComponent.setUIID("LeadComponent");
        super.addComponent(this.leadComponent);
        this.rowListeners.addListener(this);
        this.leadComponent.addActionListener(new EventForwarder(this));
    }
    
    public void onEvent(final ActionEvent response) {
    }

    /**
     * The row acts as one button: a press anywhere on it, and the fire key, go to the lead
     * component, whose action reaches onEvent.
     */
    public Component getComponentAt(final int x, final int y) {
        return this.leadComponent;
    }

    public void keyPressed(final int keyCode) {
        this.leadComponent.keyPressed(keyCode);
    }

    public void keyReleased(final int keyCode) {
        this.leadComponent.keyReleased(keyCode);
    }
    
    /**
     * Sets the button's text back to its own value and moves it to x and y of -1; the text does
     * not change.
     */
    public final void resetLayout() {
        this.leadComponent.updateText(this.leadComponent.getText());
        this.leadComponent.setX(-1);
        this.leadComponent.setY(-1);
    }
    
    protected final void deinitialize() {
        super.deinitialize();
        // cachedItem is only ever cleared in this class. Setting needsRebuild here makes the next
        // paint treat the row as needing a rebuild.
        this.cachedItem = null;
        this.needsRebuild = true;
    }
    
    public final void paint(final CanvasGraphics g) {
        if (this.needsRebuild) {
            this.needsRebuild = false;
        }
        super.paint(g);
    }
    
    /**
     * The width is passed to the superclass only when it differs from the current one, so setting
     * the same width again does nothing; setHeight works the same way.
     */
    public final void setWidth(final int width) {
        if (width != this.getWidth()) {
            super.setWidth(width);
        }
    }
    
    public final void setHeight(final int height) {
        if (height != this.getHeight()) {
            super.setHeight(height);
        }
    }
    
    public final void revalidate() {
        this.needsRebuild = true;
        super.revalidate();
    }
    
    /**
     * Static accessor that lets other classes in the package reach rowListeners.
     */
    static EventBroadcaster getRowListeners(final ListItem listItem) {
        return listItem.rowListeners;
    }
}
