package unnamed;

final class ContainerItem extends Component {
    private final ContainerList container;
    private int index;

    ContainerItem(ContainerList list, int index) {
        this.container = list;
        setFocusable(true);
        this.index = index;
    }

    public final void initComponent() {
        this.index = getParentList().indexOf(this);
    }

    protected final void selectItem() {
        ContainerList.modelOf(this.container).setSelectedIndex(this.index);
    }

    public final void onShow(GraphicsContext g) {
    }

    public final void onHide(GraphicsContext g) {
    }

    public final void buildItem(GraphicsContext g) {
        Component cmp = ContainerList.rendererOf(this.container).create(this.container, ContainerList.modelOf(this.container).getItem(this.index), this.index, isSelected());
        cmp.setX(getX());
        cmp.setY(getY());
        cmp.setWidth(getWidth());
        cmp.setHeight(getHeight());
        cmp.render(g);
    }

    public final void onPointerPressed(int x, int y) {
        super.onPointerPressed(x, y);
        if (!isDragging()) {
            ContainerList.listenersOf(this.container).dispatch(new Response(this.container, x, y));
        }
    }

    public final void onKeyCode(int keyCode) {
        super.onKeyCode(keyCode);
        // key action 8 is the fire/select action
        if (Dispatcher.getInstance().getKeyAction(keyCode) == 8) {
            ContainerList.listenersOf(this.container).dispatch(new Response(this.container, keyCode));
        }
    }

    public final Dimensions measure() {
        return ContainerList.rendererOf(this.container).create(this.container, ContainerList.modelOf(this.container).getItem(this.index), this.index, isSelected()).getPreferredSize();
    }
}
