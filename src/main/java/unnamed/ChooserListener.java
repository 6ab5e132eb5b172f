package unnamed;

/**
 * Receives the chosen value, or a cancel notice.
 */
public interface ChooserListener
{
   void onChoose(String value);

   void onCancel();
}
