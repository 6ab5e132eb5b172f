/*
 * Shows the empty state for the questions list. It replaces the loading panel's contents with a
 * two-label "Currently no questions answered." message and removes the loading indicator. It then
 * revalidates and repaints the page panels and the screen, clears the loading flag and switches to
 * tab 1.
 */
package unnamed;

final class NoQuestionsMessageTask implements Runnable {
    private final AskScreen screen;
    
    NoQuestionsMessageTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    public final void run() {
        AskScreen.getLoadingPanel(this.screen).removeAll();
        final Label label;
        (label = new Label("Currently no questions ")).getStyle().setFgColor(268435455, true);
        final Label label2;
        (label2 = new Label("answered.")).getStyle().setFgColor(268435455, true);
        AskScreen.getLoadingPanel(this.screen).addComponent(label);
        AskScreen.getLoadingPanel(this.screen).addComponent(label2);
        AskScreen.getLoadingPanel(this.screen).removeComponent(AskScreen.getLoadingIndicator(this.screen));
        AskScreen.getLoadingPanel(this.screen).revalidate();
        AskScreen.getLoadingPanel(this.screen).repaint();
        AskScreen.getPrevPagePanel(this.screen).repaint();
        AskScreen.getNextPagePanel(this.screen).repaint();
        AskScreen.setLoadingInProgress(this.screen, false);
        this.screen.repaint();
        AskScreen.getTabController(this.screen).setSelectedIndex(1);
    }
}
