/*
 * Menu command that, on an event, deletes from the end of a TextItem's text box, moves the caret
 * there and consumes the event.
 */
package unnamed;

final class DeleteCharCommand
  extends MenuItem
{
  private final TextItem textBox;
  
  DeleteCharCommand(TextItem textBox, String label)
  {
    super(label);
    this.textBox = textBox;
  }
  

  public final void onEvent(ActionEvent event)
  {
    super.onEvent(event);
    
    int i = TextItem.getTextBox(textBox).size();
    
    if (i != 0)
    {
      try { TextItem.getTextBox(textBox).delete(i - 1, 1);
      }
      catch (IllegalArgumentException ignored) {}
      // Size 5: deletes one at index 4 and puts the caret at 4.
      TextItem.getTextBox(textBox).setCaret(i - 1);
      if (TextItem.getTextBox(textBox).getContent().length() == 0) {
        TextItem.clearText(textBox);
      }
    }
    event.markConsumed();
  }
}
