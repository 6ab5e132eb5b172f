/*
 * Switches the main screen from loading to the selector panel. The spinner is removed, margin and
 * padding on the selector and bottom panels are zeroed, and the selector goes in the Center. Stats
 * loading is then cleared, and the panels and the screen are revalidated.
 */
package unnamed;

final class MainScreenShowSelectorTask implements Runnable {
    private final MainScreen view;

    MainScreenShowSelectorTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        this.view.removeComponent(MainScreen.getLoadingSpinner(this.view));
        MainScreen.getSelectorPanel(this.view).getStyle().setMargin(0, 0, 0, 0);
        MainScreen.getSelectorPanel(this.view).getStyle().setPadding(0, 0, 0, 0);
        MainScreen.getBottomPanel(this.view).getStyle().setMargin(0, 0, 0, 0);
        MainScreen.getBottomPanel(this.view).getStyle().setPadding(0, 0, 0, 0);
        // The spacing is reset before the add, so the first layout with the selector already uses
        // zero margins.
        this.view.addComponent("Center", MainScreen.getSelectorPanel(this.view));
        MainScreen.setStatsLoading(this.view, false);
        MainScreen.getSelectorPanel(this.view).revalidate();
        MainScreen.getBottomPanel(this.view).revalidate();
        MainScreen.getSelectorPanel(this.view).revalidate();
        this.view.revalidate();
    }
}
