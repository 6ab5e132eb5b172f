package unnamed;

import com.norritro.eskimi.AppConstants;

/**
 * Row for a question the user asked: title, body and tags. Any event on it reports the question to
 * the listener.
 */
public final class QuestionByMeItem extends ListItem {

    private Member question;
    private final QuestionListener listener;
    private TextItem titleLabel;
    private Label  bodyLabel = new Label("");

    public QuestionByMeItem(Member question, QuestionListener listener) {
        super();
        TextFont.getFont(0, 0, 0);
        TextFont.getFont(0, 1, 0);
        TextFont.getFont(0, 0, 8);
        setUIID("QuestionByMeItem");
        this.question = question;
        this.listener = listener;
        this.setLayout(new BoxLayoutManager(2));

        titleLabel = new TextItem(question.getTitle());
        titleLabel.setUIID("Label");
        titleLabel.setEditable(false);
        addComponent(titleLabel);
        bodyLabel.updateText(question.getBody());
        Container tagPanel = new Container();
        tagPanel.setWidth(Dispatcher.getInstance().getDisplayWidth() - 10);
        tagPanel.addComponent(bodyLabel);
        String tagString = question.getTags();
        // Tags are split on single spaces, and each piece becomes its own Label after the body
        // label. A null or empty result adds no tags.
        String[] tagList = CanvasGraphics.split(tagString, " ");
        if (tagList != null && tagList.length > 0) {
            for (int i = 0; i < tagList.length; ++i) {
                tagPanel.addComponent(new Label(tagList[i]));
            }
        }
        addComponent(tagPanel);
        ColorStyle namePrintStyle = this.bodyLabel.getStyle();
        namePrintStyle.setAccentColor(AppConstants.accentColor);
        namePrintStyle.setTransparency(255);
        namePrintStyle.setBgColor(4219000, true);
        namePrintStyle.setFgColor(16777215);
        ColorStyle colorStyle = this.bodyLabel.getSelectedStyle();
        colorStyle.overrideTransparency(255, true);
        colorStyle.setBgColor(4219000, true);
        colorStyle.setAccentColor(AppConstants.accentColor);
        colorStyle.setFgColor(16777215);
        this.bodyLabel.setSelectedStyle(colorStyle);
        this.bodyLabel.setSelectedStyle(colorStyle);
        namePrintStyle = titleLabel.getStyle();
        namePrintStyle.setTransparency(0);
        namePrintStyle.setFgColor(16777215);
        titleLabel.setPressedStyle(namePrintStyle);
        titleLabel.setSelectedStyle(namePrintStyle);
        titleLabel.setSelectedStyle(namePrintStyle);
        titleLabel.setDisabledStyle(namePrintStyle);
        namePrintStyle = tagPanel.getStyle();
        namePrintStyle.setTransparency(0);
        tagPanel.setSelectedStyle(namePrintStyle);
        tagPanel.setSelectedStyle(namePrintStyle);
        // The selected and focused styles are set twice below. The later block, with transparency
        // 100 and zero padding, is the one left in place.
        ColorStyle backgroundStyle = this.getStyle();
        backgroundStyle.setPadding(4, 4, 0, 0);
        colorStyle = getSelectedStyle();
        colorStyle.setTransparency(255);
        colorStyle.setBgColor(6592701, true);
        colorStyle.setPadding(4, 4, 0, 0);
        this.setSelectedStyle(colorStyle);
        this.setSelectedStyle(colorStyle);
        namePrintStyle = getPressedStyle();
        namePrintStyle.setTransparency(0);
        namePrintStyle.setBgColor(6592701, true);
        namePrintStyle.setPadding(0, 0, 0, 0);
        namePrintStyle.setFgColor(0xFFFFFF);
        this.setPressedStyle(namePrintStyle);
        colorStyle = getSelectedStyle();
        colorStyle.setTransparency(100);
        colorStyle.setPadding(0, 0, 0, 0);
        colorStyle.setBgColor(11513775, true);
        this.setSelectedStyle(colorStyle);
        this.setSelectedStyle(colorStyle);
    }

    @Override
    public final void onEvent(Response response) {
        listener.onSelected(question);
    }

}
