/*
 * Shows one chat category as a list row whose label carries the category name, and tells a
 * listener which category was chosen when the row fires an event.
 */
package unnamed;

public final class ChatCategoryItem extends ListItem {
    private ChatCategory category;
    private Label label;
    private final ChatCategoryListener listener;

    /**
     * The label is created first so its styles can be set. The row gets an opaque unselected
     * background. For both the row and the label, the selected and pressed states share one style
     * object with transparency 100, so a pressed row looks the same as a selected one.
     */
    public ChatCategoryItem(ChatCategory category, ChatCategoryListener listener) {
        this.label = new Label("");
        setUIID("ChatCategoryListItem");
        this.category = category;
        this.listener = listener;
        setLayout(new BorderLayout());
        addComponent("Center", this.label);
        this.label.updateText(category.getName());
        this.label.getStyle().setBgTransparency(0);
        Style ss = getUnselectedStyle();
        ss.setBgTransparency(255);
        ss.setBgColor(6592701, true);
        ss.setMargin(0, 0, 0, 0);
        ss.setFgColor(16777215);
        setSelectedStyle(ss);
        ss = getSelectedStyle();
        ss.setBgTransparency(100);
        ss.setMargin(0, 0, 0, 0);
        ss.setBgColor(11513775, true);
        setPressedStyle(ss);
        setSelectedStyle(ss);
        ss = this.label.getUnselectedStyle();
        ss.setBgTransparency(0);
        ss.setMargin(10, 10, 2, 0);
        ss.setFgColor(16777215);
        this.label.setSelectedStyle(ss);
        ss = this.label.getSelectedStyle();
        ss.setBgTransparency(100);
        ss.setMargin(10, 10, 2, 0);
        ss.setBgColor(11513775, true);
        ss.setFgColor(16777215);
        this.label.setPressedStyle(ss);
        this.label.setSelectedStyle(ss);
    }

    /**
     * The event's content is not read. The listener always receives the category given at
     * construction, so that argument alone tells it which row was chosen.
     */
    public final void onEvent(ActionEvent newSelection) {
        this.listener.onCategorySelected(this.category);
    }
}
