/*
 * Wraps a ListAdapter and shows a view of it narrowed to items whose subtitle contains a pattern,
 * ignoring case. filteredIndexes maps each view position to a source index, and while it is null
 * indexes pass straight through. Change events from the source are turned into view positions
 * before they reach this model's listeners. Selection, observers and added items go to the source.
 */
package unnamed;

import java.util.Vector;

final class FilteredListModel
  implements ChangeListener, ListAdapter
{
  private ListAdapter source;
  /**
   * Source indexes in ascending order, one per matching item; null until setFilter is first
   * called.
   */
  private Vector filteredIndexes;
  private Vector listeners = new Vector();
  
  public FilteredListModel(CitySelectForm form, ListAdapter source)
  {
    this.source = source;
    source.addListener(this);
  }
  
  private int toSourceIndex(int index) {
    if (this.filteredIndexes == null) {
      return index;
    }
    if (this.filteredIndexes.size() > index) {
      return ((Integer)this.filteredIndexes.elementAt(index)).intValue();
    }
    // A position past the end of the filtered list, so getItem and setSelectedIndex pass -1 to the
    // source.
    return -1;
  }
  
  private int toFilteredIndex(int index) {
    if (this.filteredIndexes == null) {
      return index;
    }
    return this.filteredIndexes.indexOf(new Integer(index));
  }
  
  public final void setFilter(String pattern) {
    this.filteredIndexes = new Vector();
    String word = pattern.toUpperCase();
    for (int i = 0; i < this.source.getItemCount(); i++)
    {
      // Every source item must be a ContactInfo, else the cast throws.
      ContactInfo city = (ContactInfo)this.source.getItem(i);
      
      if (city.getSubtitle().toUpperCase().indexOf(word) >= 0) {
        this.filteredIndexes.addElement(new Integer(i));
      }
    }
    // Index -1 is passed on to listeners without translation.
    onChange(2, -1);
  }
  
  public final Object getItem(int index) {
    return this.source.getItem(toSourceIndex(index));
  }
  
  public final int getItemCount() {
    if (this.filteredIndexes == null) {
      return this.source.getItemCount();
    }
    return this.filteredIndexes.size();
  }
  
  public final int getSelectedIndex() {
    // A selection hidden by the filter gives -1, which is raised to 0.
    return Math.max(0, 
      toFilteredIndex(this.source.getSelectedIndex()));
  }
  
  public final void setSelectedIndex(int index) {
    this.source.setSelectedIndex(toSourceIndex(index));
  }
  
  public final void addListener(ChangeListener listener) {
    this.listeners.addElement(listener);
  }
  
  public final void removeListener(ChangeListener listener) {
    this.listeners.removeElement(listener);
  }
  
  public final void addObserver(SelectionChangeListener listener) {
    this.source.addObserver(listener);
  }
  
  public final void removeObserver(SelectionChangeListener listener) {
    this.source.removeObserver(listener);
  }
  
  public final void addItem(Object object) {
    this.source.addItem(object);
  }
  
  public final void onChange(int type, int index) {
    // translate the source index into the filtered view; skip items filtered out
    if (index >= 0)
    {
      index = toFilteredIndex(index);
      if (index < 0) {
        return;
      }
    }
    for (int i = 0; i < this.listeners.size(); i++)
    {
      ChangeListener target = 
        (ChangeListener)this.listeners.elementAt(i);
      target.onChange(type, index);
    }
  }
}
