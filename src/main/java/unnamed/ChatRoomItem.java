/*
 * Builds a list row that shows one room's name in a label centered in a border layout, with a blue
 * background and white text on the row and its label. Any action event on the row hands the stored
 * room back to the listener given at construction.
 */
package unnamed;

public final class ChatRoomItem extends ListItem {
  private Label content = new Label("");
  private final RoomSelectListener listener;
  private RoomInfo item;

  public ChatRoomItem(RoomInfo item, RoomSelectListener listener) {
    setUIID("ChatRoomItem");
    this.item = item;
    this.listener = listener;

    setLayout(new BorderLayout());
    addComponent("Center", content);
    // The name is read once here; nothing in this class refreshes the label if the room changes
    // later.
    content.updateText(item.getName());
    content.getStyle().setBgTransparency(0);


    Style selectedStyle = getSelectedStyle();
    selectedStyle.setBgTransparency(255);
    selectedStyle.setBgColor(0x6498BD,true);
    selectedStyle.setMargin(0,0,0,0);
    selectedStyle.setFgColor(0xffffff);
    setSelectedStyle(selectedStyle);

    Style unselectedStyle = getUnselectedStyle();
    unselectedStyle.setBgTransparency(100);
    unselectedStyle.setMargin(0,0,0,0);
    unselectedStyle.setBgColor(0x6498BD,true);
    setUnselectedStyle(unselectedStyle);
    setSelectedStyle(unselectedStyle);

    Style contentSelectedStyle = content.getSelectedStyle();
    contentSelectedStyle.setBgTransparency(0);
    contentSelectedStyle.setMargin(10,10,2,0);
    contentSelectedStyle.setFgColor(0xffffff);
    contentSelectedStyle.setFgColor(0xffffff);
    content.setSelectedStyle(contentSelectedStyle);

    Style contentUnselectedStyle = content.getUnselectedStyle();
    contentUnselectedStyle.setBgTransparency(100);
    contentUnselectedStyle.setMargin(10,10,2,0);
    contentUnselectedStyle.setBgColor(0xAFAFAF,true);
    contentUnselectedStyle.setFgColor(0xffffff);  
    content.setUnselectedStyle(contentUnselectedStyle);
    content.setSelectedStyle(contentUnselectedStyle);
  }

  /**
   * The event's contents are ignored, so every action reports the same room to the listener.
   */
  public final void onEvent(ActionEvent event) {
    listener.onResult(item);
  }
}
