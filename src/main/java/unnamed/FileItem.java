package unnamed;

public final class FileItem extends ListItem {

    public FileItem(String name, Image2 icon, ItemAction action) {
        nameLabel = new TextItem(1, 2);
        setName("FileItem");
        fileName = name;
        listener = action;
        setFocusable(true);
        setLayout(new BoxLayoutManager(2));
        fileIcon = new Label(icon);
        Container row = new Container(new BorderLayout());
        row.addComponent((Object) "Center", (Component) nameLabel);
        row.addComponent((Object) "West", (Component) fileIcon);
        addComponent(row);
        nameLabel.setText(name);
        nameLabel.setName("Label");
        nameLabel.setEditable(false);
        ColorStyle labelStyle = nameLabel.getStyle();
        labelStyle.setBgTransparency(255);
        labelStyle.setBgColor(6592701, true);
        labelStyle.setFgColor(0xffffff);
        nameLabel.setStyle(labelStyle);
        ColorStyle focusStyle = nameLabel.getFocusStyle();
        focusStyle.setBorderColor(0, true);
        focusStyle.setFgColor(0xffffff);
        nameLabel.setFocusStyle(focusStyle);
        nameLabel.setPressStyle(focusStyle);
        row.getStyle().setBgTransparency(0);
        row.getPaddingStyle().setBgTransparency(0);
        row.getFocusStyle().setBgTransparency(0);
        row.getPressStyle().setBgTransparency(0);
        ColorStyle iconStyle = fileIcon.getStyle();
        iconStyle.setBgTransparency(0);
        fileIcon.setPressStyle(iconStyle);
        fileIcon.setFocusStyle(iconStyle);
        ColorStyle itemStyle = getFocusStyle();
        itemStyle.setBgTransparency(100);
        itemStyle.setMargin(0, 0, 0, 0);
        itemStyle.setBgColor(11513775, true);
        setPressStyle(itemStyle);
        setFocusStyle(itemStyle);
    }

    public final void onEvent(Response event) {
        listener.onAction(fileName);
    }

    private String fileName;
    private final ItemAction listener;
    private TextItem nameLabel;
    private Label fileIcon;
}
