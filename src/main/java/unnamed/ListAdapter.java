/*
 * Declares a list model: items by index with a count, a selected index, paired add and remove
 * methods for ChangeListener and SelectionChangeListener, and appending an item.
 */
package unnamed;

public interface ListAdapter
{
    Object getItem(final int index);
    
    int getItemCount();
    
    int getSelectedIndex();
    
    void setSelectedIndex(final int index);
    
    void addListener(final ChangeListener listener);
    
    void removeListener(final ChangeListener listener);
    
    void addObserver(final SelectionChangeListener listener);
    
    void removeObserver(final SelectionChangeListener listener);
    
    void addItem(final Object item);
}
