package unnamed;

/**
 * Tabs: a bar of tab buttons above a pane of pages; the pane shows the page of the selected tab
 * (ScrollingLayout lays the pages side by side with the selected one in view). Selection
 * listeners are told the old and the new index.
 */
public class TabController extends Container {
    private final Container tabBar = new Container(new BoxLayoutManager(1));
    private final Container pages = new Container();
    private final EventBroadcaster selectionListeners = new EventBroadcaster();
    private int activeIndex;
    private Button currentTab;

    /**
     * @param tabPlacement 2 puts the tab bar below the pages, any other value above
     */
    public TabController(int tabPlacement) {
        super(new BorderLayout());
        pages.setLayout(new ScrollingLayout(this));
        tabBar.setUIID("TabsContainer");
        pages.setUIID("TabbedPane");
        super.addComponent(tabPlacement == 2 ? "South" : "North", tabBar);
        super.addComponent("Center", pages);
    }

    public void addTab(Button tab, Component page) {
        tabBar.addComponent(tab);
        tab.addActionListener(new TabSelectListener(this, tab));
        // The tabs share the bar's width equally.
        tabBar.setLayout(new GridLayout(1, tabBar.getComponentCount()));
        pages.addComponent(page);
    }

    public final int getSelectedIndex() {
        return activeIndex;
    }

    public void setSelectedIndex(int index) {
        int old = activeIndex;
        activeIndex = index;
        pages.revalidate();
        if (old != index) {
            selectionListeners.dispatchSelectionChange(old, index);
        }
    }

    public final void setListener(SelectionChangeListener listener) {
        selectionListeners.addListener(listener);
    }

    /**
     * The bar holding the tab buttons.
     */
    public final Container getTabBar() {
        return tabBar;
    }

    /**
     * The pane holding the pages.
     */
    public final Container getPages() {
        return pages;
    }

    /**
     * Page changes are not animated in this implementation.
     */
    public final void setAnimated(boolean animated) {
    }

    /**
     * Removes every tab and its page.
     */
    public void removeAll() {
        tabBar.removeAll();
        pages.removeAll();
        activeIndex = 0;
    }

    static int getActiveIndex(TabController tabs) {
        return tabs.activeIndex;
    }

    static Container getTabContainer(TabController tabs) {
        return tabs.pages;
    }

    // Members TabSelectListener (the tab buttons' listener) uses.
    static void setActiveIndex(TabController tabs, int index) {
        tabs.setSelectedIndex(index);
    }

    static Container getTabBar(TabController tabs) {
        return tabs.tabBar;
    }

    static Button getCurrentTab(TabController tabs) {
        return tabs.currentTab;
    }

    static void setCurrentTab(TabController tabs, Button tab) {
        tabs.currentTab = tab;
    }

    /** Every tab button is shown unselected. */
    static void resetTabs(TabController tabs) {
        for (int i = 0; i < tabs.tabBar.getComponentCount(); i++) {
            ((Button) tabs.tabBar.getComponentAt(i)).setSelected(false);
        }
    }
}
