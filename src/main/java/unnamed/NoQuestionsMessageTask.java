package unnamed;

final class NoQuestionsMessageTask implements Runnable {
    private final AskScreen screen;
    
    NoQuestionsMessageTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    public final void run() {
        AskScreen.getQuestionPanel(this.screen).removeAll();
        // The text is split over two separate labels added one after the other.
        final Label label;
        (label = new Label("Currently no questions ")).getStyle().setFgColor(268435455, true);
        final Label label2;
        (label2 = new Label("answered.")).getStyle().setFgColor(268435455, true);
        AskScreen.getQuestionPanel(this.screen).addComponent(label);
        AskScreen.getQuestionPanel(this.screen).addComponent(label2);
        // The loading indicator is removed after the labels are added. Revalidate comes before the
        // repaints so the new labels are laid out.
        AskScreen.getQuestionPanel(this.screen).removeComponent(AskScreen.getLoadingIndicator(this.screen));
        AskScreen.getQuestionPanel(this.screen).revalidate();
        AskScreen.getQuestionPanel(this.screen).repaint();
        AskScreen.getHeaderPanel(this.screen).repaint();
        AskScreen.getFooterPanel(this.screen).repaint();
        AskScreen.clearLoadingFlag(this.screen, false);
        this.screen.repaint();
        // Tab 1 is selected last, after the loading flag is cleared.
        AskScreen.getTabs(this.screen).setSelectedIndex(1);
    }
}
