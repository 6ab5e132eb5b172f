/*
 * Draws rows of the country list by writing each NamedCode's name into one white label and
 * returning the shared container. The focus highlight is a separate half-transparent grey label
 * from getFocusRenderer.
 */
package unnamed;

/**
 * One container is reused for every row: updateItem only replaces the message text and returns
 * this same instance.
 */
final class CountryListRenderer extends Container implements ItemRenderer {
   private Label nameLabel = new Label("");
   private Label focusLabel = new Label("");

   public CountryListRenderer(CountrySelectScreen screen){
      this.setUIID("ChatRoomItem");   
      this.setLayout(new BorderLayout());
      
      getUnselectedStyle().setBgTransparency(0);
      getUnselectedStyle().setBgColor(0x6498BD);
      
      Container center = new Container(new BoxLayoutManager(2));
      nameLabel.getUnselectedStyle().setBgTransparency(0);
      nameLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
      focusLabel.getUnselectedStyle().setBgTransparency(100);
      focusLabel.getUnselectedStyle().setBgColor(0xAFAFAF);
      
      center.addComponent(nameLabel);
      
      addComponent("Center", center);
   }

   /**
    * index and isSelected are not used, so every row is drawn alike and focus shows only through
    * focusLabel.
    */
   public final Component renderItem(ListView list, Object item, int index, boolean isSelected) {
      NamedCode model = (NamedCode)item;
      
      nameLabel.updateText(model.getName());
      return this;
   }
   
   public final Component getFocusRenderer() { return focusLabel; }

}
