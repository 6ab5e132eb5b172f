/*
 * Builds a focusable list row that shows an icon to the left of a read-only file name. Any action
 * on the row passes only the stored file name to the supplied callback. Most of the constructor
 * sets styles: the name label keeps its own colours in each state, the inner row and icon
 * backgrounds are made transparent, and the row's selected and pressed states share one style.
 */
package unnamed;

public final class FileItem extends ListItem {

    public FileItem(String name, Image2 icon, ItemAction action) {
        nameLabel = new TextItem(1, 2);
        setUIID("FileItem");
        fileName = name;
        listener = action;
        setFocusable(true);
        setLayout(new BoxLayoutManager(2));
        fileIcon = new Label(icon);
        // The border layout puts the name in the centre and the icon on the west edge, so the name
        // takes the remaining width.
        Container row = new Container(new BorderLayout());
        row.addComponent("Center", nameLabel);
        row.addComponent("West", fileIcon);
        addComponent(row);
        nameLabel.setText(name);
        nameLabel.setUIID("Label");
        nameLabel.setEditable(false);
        Style labelStyle = nameLabel.getStyle();
        labelStyle.setBgTransparency(255);
        labelStyle.setBgColor(6592701, true);
        labelStyle.setFgColor(0xffffff);
        // One style object is used for the label's unselected state, and another for both its
        // selected and pressed states. Both keep a white foreground.
        nameLabel.setUnselectedStyle(labelStyle);
        Style focusStyle = nameLabel.getSelectedStyle();
        focusStyle.setBgColor(0, true);
        focusStyle.setFgColor(0xffffff);
        nameLabel.setSelectedStyle(focusStyle);
        nameLabel.setPressedStyle(focusStyle);
        // Transparency 0 is set on every state of the inner row, so it paints no background of its
        // own.
        row.getStyle().setBgTransparency(0);
        row.getUnselectedStyle().setBgTransparency(0);
        row.getSelectedStyle().setBgTransparency(0);
        row.getPressedStyle().setBgTransparency(0);
        Style iconStyle = fileIcon.getStyle();
        iconStyle.setBgTransparency(0);
        fileIcon.setPressedStyle(iconStyle);
        fileIcon.setSelectedStyle(iconStyle);
        // The item's selected style gets transparency 100, zero margins and its own background
        // colour. It is then reused unchanged as the pressed style.
        Style itemStyle = getSelectedStyle();
        itemStyle.setBgTransparency(100);
        itemStyle.setMargin(0, 0, 0, 0);
        itemStyle.setBgColor(11513775, true);
        setPressedStyle(itemStyle);
        setSelectedStyle(itemStyle);
    }

    /**
     * The event's contents are ignored; the callback always gets the name given to the
     * constructor.
     */
    public final void onEvent(ActionEvent event) {
        listener.onAction(fileName);
    }

    private String fileName;
    private final ItemAction listener;
    private TextItem nameLabel;
    private Label fileIcon;
}
