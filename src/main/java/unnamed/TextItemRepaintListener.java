/*
 * On each event, repaints the TextItem, but only while it is visible; a hidden item is left alone.
 */
package unnamed;

final class TextItemRepaintListener
  implements ActionListener
{
  private final TextItem textItem;
  
  TextItemRepaintListener(TextItem textItem)
  {
    this.textItem = textItem;
  }
  
  public final void onEvent(ActionEvent event) {
    if (textItem.isVisible()) {
      textItem.repaint();
    }
  }
}
