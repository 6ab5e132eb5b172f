/*
 * Resets the answers tab to its empty view. It clears the status panel and detaches it, then
 * empties the answers panel. The random panel, holding the empty notice in the centre and the
 * random-question button at the bottom, goes into the status panel, which is added back. Finally
 * tab 0 is selected and the tabs are repainted.
 */
package unnamed;

final class LayoutPanelsTask implements Runnable {
    private final AskScreen screen;
    
    LayoutPanelsTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        AskScreen.getStatusPanel(this.screen).removeAll();
        AskScreen.getAnswersPanel(this.screen).removeComponent(AskScreen.getStatusPanel(this.screen));
        AskScreen.getAnswersPanel(this.screen).removeAll();
        AskScreen.getStatusPanel(this.screen).addComponent(AskScreen.getRandomPanel(this.screen));
        AskScreen.getRandomPanel(this.screen).removeAll();
        AskScreen.getRandomPanel(this.screen).addComponent("Center", AskScreen.getEmptyNotice(this.screen));
        AskScreen.getRandomPanel(this.screen).addComponent("South", AskScreen.getRandomQuestionButton(this.screen));
        AskScreen.getAnswersPanel(this.screen).addComponent(AskScreen.getStatusPanel(this.screen));
        AskScreen.getTabController(this.screen).setSelectedIndex(0);
        AskScreen.getTabController(this.screen).repaint();
    }
}
