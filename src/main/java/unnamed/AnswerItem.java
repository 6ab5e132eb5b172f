package unnamed;

import com.norritro.eskimi.AppConstants;

/**
 * List row for one answer. The asker's nick is the highlighted header, the answer is split into
 * one label per word, and the question sits at the bottom. Any event on the row passes the answer to the handler.
 */
public final class AnswerItem extends ListItem
{
    private AnswerRow answer;
    private final AnswerSelectListener handler;
    private TextItem answerLabel;
    private Label answerText;
    
    public AnswerItem(final AnswerRow answer, final AnswerSelectListener handler) {
        this.answerText = new Label("");
        TextFont.createSystemFont(0, 0, 0);
        TextFont.createSystemFont(0, 1, 0);
        TextFont.createSystemFont(0, 0, 8);
        this.answer = answer;
        this.handler = handler;
        this.setUIID("MyAnswerItem");
        this.setLayout(new BoxLayoutManager(2));
        final Container container;
        super.addComponent(container = new Container(new BorderLayout()));
        this.answerLabel = new TextItem(answer.getQuestion());
        this.answerLabel.setUIID("Label");
        this.answerLabel.setFocusable(false);
        this.answerText.updateText(answer.getSenderNick());
        final Container container2;
        (container2 = new Container()).addComponent(this.answerText);
        container2.setWidth(Dispatcher.getInstance().getDisplayWidth() - 10);
        final String[] split;
        // Splits on single spaces. A null or empty result adds no word labels.
        if ((split = CanvasGraphics.split(answer.getAnswer(), " ")) != null && split.length > 0) {
            for (int i = 0; i < split.length; ++i) {
                container2.addComponent(new Label(split[i]));
                container2.invalidate();
            }
        }
        // Words go in the Center of the BorderLayout and the slot5 label goes South.
        container.addComponent("Center", container2);
        container.addComponent("South", this.answerLabel);
        container.revalidate();
        final Style style;
        (style = super.getStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        super.setUnselectedStyle(style);
        final Style style2;
        (style2 = super.getSelectedStyle()).setBgTransparency(100);
        style2.setPadding(0, 0, 0, 0);
        style2.setBgColor(11513775, true);
        super.setSelectedStyle(style2);
        super.setSelectedStyle(style2);
        final Style style3;
        (style3 = container.getStyle()).setBgTransparency(255);
        style3.setBgColor(6592701, true);
        style3.setPadding(0, 0, 0, 0);
        container.setUnselectedStyle(style3);
        final Style style4;
        (style4 = container.getSelectedStyle()).setBgTransparency(100);
        style4.setPadding(0, 0, 0, 0);
        style4.setBgColor(11513775, true);
        container.setSelectedStyle(style4);
        container.setSelectedStyle(style4);
        final Style style5;
        (style5 = this.answerText.getStyle()).setBgTransparency(255);
        style5.setBgColor(4219000);
        style5.setFgColor(16777215);
        style5.setFont(AppConstants.labelFont);
        this.answerText.setUnselectedStyle(style5);
        final Style style6;
        (style6 = this.answerText.getSelectedStyle()).setBgTransparency(255);
        style6.setFont(AppConstants.labelFont);
        style6.setBgColor(4219000, true);
        this.answerText.setSelectedStyle(style6);
        style6.setFgColor(16777215);
        this.answerText.setSelectedStyle(style6);
        final Style style7;
        (style7 = this.answerLabel.getStyle()).setBgTransparency(0);
        style7.setFgColor(16777215);
        this.answerLabel.setUnselectedStyle(style7);
        final Style style8;
        (style8 = this.answerLabel.getSelectedStyle()).setBgTransparency(0);
        style8.setBgColor(6592701, true);
        this.answerLabel.setSelectedStyle(style8);
        this.answerLabel.setSelectedStyle(style8);
        final Style style9;
        (style9 = container2.getStyle()).setBgTransparency(0);
        style9.setBgColor(6592701, true);
        style9.setFgColor(16777215);
        container2.setUnselectedStyle(style9);
        final Style style10;
        (style10 = container2.getSelectedStyle()).setBgTransparency(0);
        style10.setBgColor(6592701, true);
        container2.setSelectedStyle(style10);
        container2.setSelectedStyle(style10);
    }
    
    /**
     * The response is not inspected; the same answer always goes to the handler.
     */
    public final void onEvent(final ActionEvent response) {
        this.handler.handle(this.answer);
    }
}
