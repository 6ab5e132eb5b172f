package unnamed;

/**
 * One container is reused for every row: updateItem only replaces the message text and returns
 * this same instance.
 */
final class ChatMessageItem2 extends Container implements ItemRenderer {
   private Label messageLabel = new Label("");
   private Label timestampLabel = new Label("");

   public ChatMessageItem2(CountrySelectScreen screen){
      this.setUIID("ChatRoomItem");   
      this.setLayout(new BorderLayout());
      
      getUnselectedStyle().setBgTransparency(0);
      getUnselectedStyle().setBgColor(0x6498BD);
      
      Container center = new Container(new BoxLayoutManager(2));
      messageLabel.getUnselectedStyle().setBgTransparency(0);
      messageLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
      timestampLabel.getUnselectedStyle().setBgTransparency(100);
      timestampLabel.getUnselectedStyle().setBgColor(0xAFAFAF);
      
      center.addComponent(messageLabel);
      
      addComponent((Object)"Center", (Component)center);
   }

   public final Component renderItem(ListView list, Object item, int index, boolean isSelected) {
      NamedCode model = (NamedCode)item;
      
      messageLabel.updateText(model.getName());
      return this;
   }
   
   public final Component getFocusRenderer() { return timestampLabel; }

}
