/*
 * Builds one list row for a question the user sent. The question text goes in a read-only
 * TextItem, followed by a panel holding the name label and one label per word of the answer. Most
 * of the constructor sets the styles of the row and its parts. onEvent hands the question to the
 * listener.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;

public final class QuestionByMeItem extends ListItem {

    private SentQuestion question;
    private final QuestionSelectListener listener;
    private TextItem titleLabel;
    private Label  bodyLabel = new Label("");

    public QuestionByMeItem(SentQuestion question, QuestionSelectListener listener) {
        super();
        TextFont.createSystemFont(0, 0, 0);
        TextFont.createSystemFont(0, 1, 0);
        TextFont.createSystemFont(0, 0, 8);
        setUIID("QuestionByMeItem");
        this.question = question;
        this.listener = listener;
        this.setLayout(new BoxLayoutManager(2));

        titleLabel = new TextItem(question.getQuestion());
        titleLabel.setUIID("Label");
        titleLabel.setEditable(false);
        addComponent(titleLabel);
        bodyLabel.updateText(question.getName());
        Container tagPanel = new Container();
        // The panel width is fixed once, at construction, from the display width.
        tagPanel.setWidth(Dispatcher.getInstance().getDisplayWidth() - 10);
        tagPanel.addComponent(bodyLabel);
        String tagString = question.getAnswer();
        // Tags are split on single spaces, and each piece becomes its own Label after the body
        // label. A null or empty result adds no tags.
        String[] tagList = CanvasGraphics.split(tagString, " ");
        if (tagList != null && tagList.length > 0) {
            for (int i = 0; i < tagList.length; ++i) {
                tagPanel.addComponent(new Label(tagList[i]));
            }
        }
        addComponent(tagPanel);
        // Body label styles: later setFgColor calls replace earlier ones, so the last color set is
        // the one kept in each style.
        Style style = this.bodyLabel.getStyle();
        style.setFgColor(AppConstants.accentColor);
        style.setBgTransparency(255);
        style.setBgColor(4219000, true);
        style.setFgColor(16777215);
        Style colorStyle = this.bodyLabel.getSelectedStyle();
        colorStyle.setBgTransparency(255, true);
        colorStyle.setBgColor(4219000, true);
        colorStyle.setFgColor(AppConstants.accentColor);
        colorStyle.setFgColor(16777215);
        this.bodyLabel.setSelectedStyle(colorStyle);
        // The title's normal style is also given as its pressed, selected and disabled style, so
        // it looks the same in every state.
        style = titleLabel.getStyle();
        style.setBgTransparency(0);
        style.setFgColor(16777215);
        titleLabel.setPressedStyle(style);
        titleLabel.setSelectedStyle(style);
        titleLabel.setDisabledStyle(style);
        style = tagPanel.getStyle();
        style.setBgTransparency(0);
        tagPanel.setSelectedStyle(style);
        Style backgroundStyle = this.getStyle();
        backgroundStyle.setPadding(4, 4, 0, 0);
        // The row's selected style is set here and again below; the second pass runs last, so its
        // transparency, padding and background color are the ones left.
        colorStyle = getSelectedStyle();
        colorStyle.setBgTransparency(255);
        colorStyle.setBgColor(6592701, true);
        colorStyle.setPadding(4, 4, 0, 0);
        this.setSelectedStyle(colorStyle);
        // Pressed row: transparent background and no padding.
        style = getPressedStyle();
        style.setBgTransparency(0);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        style.setFgColor(0xFFFFFF);
        this.setPressedStyle(style);
        colorStyle = getSelectedStyle();
        colorStyle.setBgTransparency(100);
        colorStyle.setPadding(0, 0, 0, 0);
        colorStyle.setBgColor(11513775, true);
        this.setSelectedStyle(colorStyle);
    }

    public final void onEvent(ActionEvent response) {
        // Any action event on the row, whatever its source, reports this row's question.
        listener.onSelected(question);
    }

}
