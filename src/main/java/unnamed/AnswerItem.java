/*
 * Lays out and styles one answer row when it is built, then only forwards the row's action to a
 * listener. The row holds a single BorderLayout container with a container of labels in its Center
 * and the question in its South. The row, that container, the sender label, the question and the
 * word container each get their own unselected and selected styles. Nothing in the row changes
 * after the constructor; onEvent is the only later behaviour.
 */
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
        // answerLabel holds the question text, not the answer, and is set so it cannot take focus.
        this.answerLabel = new TextItem(answer.getQuestion());
        this.answerLabel.setUIID("Label");
        this.answerLabel.setFocusable(false);
        // The sender label is added to the word container first, so it comes before every answer
        // word.
        this.answerText.updateText(answer.getSenderNick());
        final Container words;
        (words = new Container()).addComponent(this.answerText);
        // The word container's width is the display width less 10.
        words.setWidth(Dispatcher.getInstance().getDisplayWidth() - 10);
        final String[] split;
        // When the split gives null or no parts, the container holds only the sender label.
        // Otherwise each part becomes its own Label, in order.
        if ((split = CanvasGraphics.split(answer.getAnswer(), " ")) != null && split.length > 0) {
            for (int i = 0; i < split.length; ++i) {
                words.addComponent(new Label(split[i]));
                words.invalidate();
            }
        }
        // Words go in the Center of the BorderLayout and the question label goes South.
        container.addComponent("Center", words);
        container.addComponent("South", this.answerLabel);
        container.revalidate();
        final Style style;
        (style = super.getStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        super.setUnselectedStyle(style);
        final Style selectedStyle;
        (selectedStyle = super.getSelectedStyle()).setBgTransparency(100);
        selectedStyle.setPadding(0, 0, 0, 0);
        selectedStyle.setBgColor(11513775, true);
        super.setSelectedStyle(selectedStyle);
        final Style rowStyle;
        (rowStyle = container.getStyle()).setBgTransparency(255);
        rowStyle.setBgColor(6592701, true);
        rowStyle.setPadding(0, 0, 0, 0);
        container.setUnselectedStyle(rowStyle);
        final Style rowSelectedStyle;
        (rowSelectedStyle = container.getSelectedStyle()).setBgTransparency(100);
        rowSelectedStyle.setPadding(0, 0, 0, 0);
        rowSelectedStyle.setBgColor(11513775, true);
        container.setSelectedStyle(rowSelectedStyle);
        final Style senderStyle;
        (senderStyle = this.answerText.getStyle()).setBgTransparency(255);
        senderStyle.setBgColor(4219000);
        senderStyle.setFgColor(16777215);
        senderStyle.setFont(AppConstants.labelFont);
        this.answerText.setUnselectedStyle(senderStyle);
        final Style senderSelectedStyle;
        (senderSelectedStyle = this.answerText.getSelectedStyle()).setBgTransparency(255);
        senderSelectedStyle.setFont(AppConstants.labelFont);
        senderSelectedStyle.setBgColor(4219000, true);
        this.answerText.setSelectedStyle(senderSelectedStyle);
        senderSelectedStyle.setFgColor(16777215);
        this.answerText.setSelectedStyle(senderSelectedStyle);
        final Style questionStyle;
        (questionStyle = this.answerLabel.getStyle()).setBgTransparency(0);
        questionStyle.setFgColor(16777215);
        this.answerLabel.setUnselectedStyle(questionStyle);
        final Style questionSelectedStyle;
        (questionSelectedStyle = this.answerLabel.getSelectedStyle()).setBgTransparency(0);
        questionSelectedStyle.setBgColor(6592701, true);
        this.answerLabel.setSelectedStyle(questionSelectedStyle);
        final Style wordsStyle;
        (wordsStyle = words.getStyle()).setBgTransparency(0);
        wordsStyle.setBgColor(6592701, true);
        wordsStyle.setFgColor(16777215);
        words.setUnselectedStyle(wordsStyle);
        final Style wordsSelectedStyle;
        (wordsSelectedStyle = words.getSelectedStyle()).setBgTransparency(0);
        wordsSelectedStyle.setBgColor(6592701, true);
        words.setSelectedStyle(wordsSelectedStyle);
    }
    
    /**
     * The event's contents are ignored; the handler always receives the AnswerRow that was passed
     * to the constructor.
     */
    public final void onEvent(final ActionEvent response) {
        this.handler.handle(this.answer);
    }
}
