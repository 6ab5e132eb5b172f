/*
 * Runnable that, when run, passes its TextItem to TextItem.clearText.
 */
package unnamed;

final class ClearTextTask
  implements Runnable
{
  private final TextItem textBox;
  
  ClearTextTask(TextItem textBox)
  {
    this.textBox = textBox;
  }
  
  public final void run() {
    TextItem.clearText(textBox);
  }
}
