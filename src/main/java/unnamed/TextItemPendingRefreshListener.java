/*
 * On each event, re-measures and repaints the TextItem through TextItem.refresh, but only while
 * the Dispatcher's pending count is not zero.
 */
package unnamed;

final class TextItemPendingRefreshListener
  implements ActionListener
{
  private final TextItem textItem;
  
  TextItemPendingRefreshListener(TextItem textItem)
  {
    this.textItem = textItem;
  }
  
  public final void onEvent(ActionEvent event) {
    
    if (Dispatcher.getInstance().pendingCount() != 0) {
      TextItem.refresh(textItem);
    }
  }
}
