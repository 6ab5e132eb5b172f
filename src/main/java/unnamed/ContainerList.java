/*
 * Shows each entry of a list model as a ContainerItem child and keeps the number of children equal
 * to the model's item count. Items reach the model, renderer and broadcaster through the static
 * accessors, and the action listeners added here receive the events that items send. A selected
 * index above zero is given focus at construction and again on initialization.
 */
package unnamed;

public final class ContainerList extends Container {
    private ItemChangeListener adapter;
    private EventBroadcaster eventListeners;
    private ListAdapter model;
    private ComponentFactory renderer;
    private String selectText;
    private boolean cyclic = true;

    public ContainerList() {
        this(new ItemList());
    }

    /**
     * Uses a ListCellRenderer by default. It installs the model, builds one item per entry, and
     * revalidates so the layout reflects the new children.
     */
    public ContainerList(ListAdapter model) {
        this.renderer = new ListCellRenderer();
        this.eventListeners = new EventBroadcaster();
        if (this.model != null) {
            this.model.removeListener(this.adapter);
            this.model.removeObserver(this.adapter);
            this.adapter = null;
        }
        this.model = model;
        syncItems();
        if (model.getSelectedIndex() > 0) {
            getComponentAt(model.getSelectedIndex()).requestFocus();
        }
        // change listeners are only attached once the list is initialized
        if (isInitialized() && this.adapter == null) {
            this.adapter = new ItemChangeListener(this);
            this.model.addListener(this.adapter);
            this.model.addObserver(this.adapter);
        }
        revalidate();
        setUIID("ContainerList");
        setScrollable(true);
    }

    /**
     * Revalidates because each ContainerItem takes its preferred size from the renderer.
     */
    public final void setRenderer(ComponentFactory renderer) {
        this.renderer = renderer;
        revalidate();
    }

    /**
     * Adds items for the missing indexes, or removes children from the end until the counts match.
     * For example, 2 children and 5 items adds items 2, 3 and 4, while 5 children and 2 items
     * removes the last three.
     */
    private void syncItems() {
        int numComps = getComponentCount();
        int numItems = this.model.getItemCount();
        if (numComps != numItems) {
            if (numComps < numItems) {
                for (int i = numComps; i < numItems; i++) {
                    addComponent(new ContainerItem(this, i));
                }
                return;
            }
            while (getComponentCount() > numItems) {
                removeComponent(getComponentAt(getComponentCount() - 1));
            }
        }
    }

    public final ListAdapter getModel() {
        return this.model;
    }

    public final void addListener(ActionListener l) {
        this.eventListeners.addListener(l);
    }

    protected final void initComponent() {
        if (this.model != null) {
            int index = this.model.getSelectedIndex();
            // Index 0 and negative indexes are not given focus here.
            if (index > 0) {
                getComponentAt(index).requestFocus();
            }
        }
    }

    /** Text of the select command the list stands for; the screen adds the command itself. */
    public final void setTitle(String selectText) {
        this.selectText = selectText;
    }

    /** Whether moving past the last item goes back to the first one. */
    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * The cast assumes i refers to a child that syncItems added.
     */
    public final ContainerItem getItem(int i) {
        return (ContainerItem) getComponentAt(i);
    }

    static ListAdapter modelOf(ContainerList list) {
        return list.model;
    }

    static ComponentFactory rendererOf(ContainerList list) {
        return list.renderer;
    }

    static EventBroadcaster listenersOf(ContainerList list) {
        return list.eventListeners;
    }

    /**
     * Gives package classes access to syncItems.
     */
    static void syncItemsOf(ContainerList list) {
        list.syncItems();
    }
}
