package unnamed;

final class LayoutPanelsTask implements Runnable {
    private final AskScreen screen;
    
    LayoutPanelsTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        AskScreen.getWrapperPanel(this.screen).removeAll();
        // The wrapper is detached and emptied before it is re-added to the outer panel, so it is
        // never added twice.
        AskScreen.getOuterPanel(this.screen).removeComponent(AskScreen.getWrapperPanel(this.screen));
        AskScreen.getOuterPanel(this.screen).removeAll();
        AskScreen.getWrapperPanel(this.screen).addComponent(AskScreen.getContentPanel(this.screen));
        AskScreen.getContentPanel(this.screen).removeAll();
        // The content panel places the center view and the bottom bar with the Center and South
        // constraints.
        AskScreen.getContentPanel(this.screen).addComponent((Object)"Center", (Component)AskScreen.getCenterView(this.screen));
        AskScreen.getContentPanel(this.screen).addComponent((Object)"South", (Component)AskScreen.getBottomBar(this.screen));
        AskScreen.getOuterPanel(this.screen).addComponent(AskScreen.getWrapperPanel(this.screen));
        // Returns to the first tab.
        AskScreen.getTabs(this.screen).setSelectedIndex(0);
        AskScreen.getTabs(this.screen).repaint();
    }
}
