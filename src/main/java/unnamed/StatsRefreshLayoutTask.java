/*
 * Refreshes the main screen after a stats reload with the same steps as the first load. The
 * selector panel's margin and padding are left as they are, and the bottom panel's are zeroed
 * before the container's margin.
 */
package unnamed;

final class StatsRefreshLayoutTask implements Runnable {
    private final MainScreen view;
    private final ContainerList container;

    StatsRefreshLayoutTask(MainScreen view, ContainerList container) {
        this.view = view;
        this.container = container;
    }

    public final void run() {
        MainScreen.getBalanceLabel(this.view).updateText(new StringBuffer().append(this.view.session.getStats().getBalance()).append(" EC").toString());
        MainScreen.getBonusLabel(this.view).updateText(new StringBuffer().append("+").append(this.view.session.getStats().getBonus()).append(" EC").toString());
        this.container.revalidate();
        this.view.removeComponent(MainScreen.getLoadingSpinner(this.view));
        MainScreen.getBottomPanel(this.view).getStyle().setMargin(0, 0, 0, 0);
        MainScreen.getBottomPanel(this.view).getStyle().setPadding(0, 0, 0, 0);
        this.container.getStyle().setMargin(0, 0, 0, 0);
        // Removing first means the panel has no place in this screen when it is added again at
        // Center.
        this.view.removeComponent(MainScreen.getSelectorPanel(this.view));
        this.view.addComponent("Center", MainScreen.getSelectorPanel(this.view));
        // The loading flag is cleared only after the panel is back in place.
        MainScreen.setStatsLoading(this.view, false);
        MainScreen.getSelectorPanel(this.view).revalidate();
        MainScreen.getBottomPanel(this.view).revalidate();
        MainScreen.getSelectorPanel(this.view).revalidate();
        this.view.revalidate();
    }
}
