package unnamed;

public final class ContainerList extends Form {
    private ItemChangeListener adapter;
    private EventBroadcaster eventListeners;
    private ListAdapter model;
    private ComponentFactory renderer;

    public ContainerList() {
        this(new ItemList());
    }

    public ContainerList(ListAdapter model) {
        this.renderer = new ListCellRenderer();
        this.eventListeners = new EventBroadcaster();
        if (this.model != null) {
            this.model.removeDataChangeListener(this.adapter);
            this.model.removeSelectionListener(this.adapter);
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
            this.model.addDataChangeListener(this.adapter);
            this.model.addSelectionListener(this.adapter);
        }
        relayout();
        setName("ContainerList");
        setScrollable(true);
    }

    public final void setRenderer(ComponentFactory renderer) {
        this.renderer = renderer;
        relayout();
    }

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
            if (index > 0) {
                getComponentAt(index).requestFocus();
            }
        }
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

    static void syncItemsOf(ContainerList list) {
        list.syncItems();
    }
}
