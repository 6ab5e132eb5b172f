package unnamed;

/**
 * Row of CitySelectForm's city list: the city name (ContactInfo subtitle) on the app's blue.
 */
final class CityListItem extends Container implements ItemRenderer {
    private Label nameLabel = new Label("");
    private Label focusLabel = new Label("");

    CityListItem(CitySelectForm form) {
        setUIID("ChatRoomItem");
        setLayout(new BorderLayout());
        getUnselectedStyle().setBgTransparency(0);
        getUnselectedStyle().setBgColor(0x6498BD);
        nameLabel.getUnselectedStyle().setBgTransparency(0);
        nameLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
        addComponent("Center", nameLabel);
        // the selected row's grey highlight, as the country list has it
        focusLabel.getUnselectedStyle().setBgTransparency(100);
        focusLabel.getUnselectedStyle().setBgColor(0xAFAFAF);
    }

    public final Component renderItem(ListView list, Object item, int index, boolean isSelected) {
        nameLabel.updateText(((ContactInfo) item).getSubtitle());
        return this;
    }

    public final Component getFocusRenderer() {
        return focusLabel;
    }
}
