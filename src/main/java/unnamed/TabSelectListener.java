/*
 * Switches tabs when a tab button fires, going through TabController's static helpers on the
 * shared controller each time. The steps run in order. The outgoing tab is retitled and its
 * content container highlighted. The active index then moves to the clicked tab and its content is
 * unhighlighted. Finally all tabs are reset, the clicked one is marked current and selected, and
 * both bar and container are revalidated.
 */
package unnamed;

final class TabSelectListener
    implements ActionListener
{

    private final Button tab;
    private final TabController controller;

    TabSelectListener(TabController controller, Button tab)
    {
        this.controller = controller;
        this.tab = tab;
    }

    public final void onEvent(ActionEvent event)
    {
        if(TabController.getCurrentTab(controller) != null)
        {
            TabController.getCurrentTab(controller).setTitle("Tab");
            TabController.getCurrentTab(controller).setSelected(true);
            TabController.getCurrentTab(controller).repaint();
            int index = TabController.getTabBar(controller).indexOf(TabController.getCurrentTab(controller));
            // The outgoing tab may no longer be in the bar; then its content is left alone.
            if(index != -1)
            {
                Component comp = TabController.getTabContainer(controller)
                    .getComponentAt(index);
                if(comp instanceof Container)
                {
                    Container tabContent = (Container)comp;
                    tabContent.setHighlighted(true);
                }
            }
        }
        // Bar and container are indexed in step, so the clicked button's bar position selects its
        // content page.
        TabController.setActiveIndex(controller, TabController.getTabBar(controller).indexOf(tab));
        Component comp = TabController.getTabContainer(controller)
            .getComponentAt(TabController.getActiveIndex(controller));
        if(comp instanceof Container)
        {
            Container tabContent = (Container)comp;
            tabContent.setHighlighted(false);
        }
        TabController.resetTabs(controller);
        TabController.setCurrentTab(controller, tab);
        TabController.getCurrentTab(controller).setSelected(true);
        TabController.getTabBar(controller).revalidate();
        TabController.getTabBar(controller).select(TabController.getCurrentTab(controller));
        TabController.getTabContainer(controller).revalidate();
    }
}
