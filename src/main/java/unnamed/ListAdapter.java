package unnamed;

/**
 * Model behind a list: indexed items, one selected index, and change and resize listeners.
 */
public interface ListAdapter
{
    Object getItem(final int p0);
    
    int getItemCount();
    
    int getSelectedIndex();
    
    void setSelectedIndex(final int p0);
    
    void addListener(final ChangeListener p0);
    
    void removeListener(final ChangeListener p0);
    
    void addObserver(final ResizeListener p0);
    
    void removeObserver(final ResizeListener p0);
    
    void addItem(final Object p0);
}
