/*
 * Keeps a vector of entries and a current entry; selectListener loops over the entries and stores
 * its pick, and init also creates a GestureHandler bound to this model.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class WeakListModel extends MidpBackend {
  private Vector entries = new Vector();
  private BaseIdHolder currentEntry;

  public final synchronized void selectListener(Screen s) {
    BaseIdHolder selected = null;
    int size = entries.size();
    for(int i = 0; i < size; i++)
    {
      BaseIdHolder e = (BaseIdHolder)entries.elementAt(i);
      if(((WeakReference) null).get() == s)
      {
        selected = e;
        break;
      }
    }
    // With an empty list the loop never runs and the current entry becomes null.
    currentEntry = selected;
  }

  public final void init(Object value) {
    super.init(value);
    new GestureHandler(this);
  }

  static BaseIdHolder getCurrentEntry(WeakListModel model) {
    return model.currentEntry;
  }
}
