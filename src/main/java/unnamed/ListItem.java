package unnamed;

/**
 * Base list row holding one lead command. The row registers itself on its own broadcaster, and
 * EventForwarder passes the lead command's events to this row.
 */
public class ListItem extends BaseScreen implements ActionListener
{
    private boolean needsRebuild;
    private final Command2 leadComponent;
    private final EventBroadcaster itemListener;
    private Image2 cachedItem;
    
    public ListItem() {
        this.needsRebuild = true;
        this.leadComponent = new Command2();
        this.itemListener = new EventBroadcaster();
        this.cachedItem = null;
        this.setName("ListItem");
        super.add((Component)this.leadComponent);
        this.leadComponent.setName("LeadComponent");
        super.addComponent(this.leadComponent);
        this.itemListener.addListener((Object)this);
        this.leadComponent.addListener(new EventForwarder(this));
    }
    
    public void onEvent(final Response response) {
    }
    
    public final void resetLayout() {
        this.leadComponent.localizeText();
        final Command2 leadComponent;
        (leadComponent = this.leadComponent).setPosition(-1, -1);
    }
    
    /**
     * Drops the cached item and sets the rebuild flag, so the next onShow starts fresh.
     */
    protected final void resetState() {
        super.resetState();
        this.cachedItem = null;
        this.needsRebuild = true;
    }
    
    /**
     * The flag is only cleared here; this method rebuilds nothing itself.
     */
    public final void onShow(final Graphics2 graphics2) {
        if (this.needsRebuild) {
            this.needsRebuild = false;
        }
        super.onShow(graphics2);
    }
    
    /**
     * Forwards only a changed width; an equal value never reaches the superclass.
     */
    public final void setItemWidth(final int n) {
        if (n != this.getItemWidth()) {
            super.setItemWidth(n);
        }
    }
    
    public final void setItemHeight(final int n) {
        if (n != this.getItemHeight()) {
            super.setItemHeight(n);
        }
    }
    
    /**
     * Flags a rebuild before the superclass lays out again.
     */
    public final void refreshLayout() {
        this.needsRebuild = true;
        super.refreshLayout();
    }
    
    /**
     * Static accessor for package helpers that need the row's broadcaster.
     */
    static EventBroadcaster getItemListener(final ListItem listItem) {
        return listItem.itemListener;
    }
}
