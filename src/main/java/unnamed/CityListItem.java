package unnamed;

/**
 * Row of CitySelectForm's city list: the city name (ContactInfo subtitle) on the app's blue.
 */
final class CityListItem extends Container implements ItemRenderer {
    private Label nameLabel = new Label("");

    CityListItem(CitySelectForm form) {
        setUIID("ChatRoomItem");
        setLayout(new BorderLayout());
        getUnselectedStyle().setBgTransparency(0);
        getUnselectedStyle().setBgColor(0x6498BD);
        nameLabel.getUnselectedStyle().setBgTransparency(0);
        nameLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
        addComponent("Center", nameLabel);
    }

    public final Component renderItem(ListView list, Object item, int index, boolean isSelected) {
        nameLabel.updateText(((ContactInfo) item).getSubtitle());
        return this;
    }
}
