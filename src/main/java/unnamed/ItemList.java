/*
 * Keeps the items in a Vector together with a selected index, and reports changes through two
 * EventBroadcasters. addItem passes the new element's index to the registered ChangeListeners, and
 * setSelectedIndex passes the old and new index to the SelectionChangeListeners.
 */
package unnamed;

import java.util.Vector;

/**
 * A list model over a Vector of items with one selected index. Adding an item tells the
 * ChangeListeners; changing the selection tells the ResizeListeners (old index, new index).
 */
public class ItemList implements ListAdapter {
    private final Vector items = new Vector();
    /**
     * Starts at 0 even while the list is empty, and setSelectedIndex stores any value without a
     * range check, so callers such as ListView bound the index before setting it.
     */
    private int selectedIndex;
    private final EventBroadcaster dataListeners = new EventBroadcaster();
    private final EventBroadcaster selectionListeners = new EventBroadcaster();

    public ItemList() {
    }

    public ItemList(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    public Object getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.elementAt(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Observers are told even when the index is unchanged, with old and new equal.
        selectionListeners.dispatchSelectionChange(old, index);
    }

    public void addItem(Object item) {
        items.addElement(item);
        // The second value is the position of the element just appended; for example, it is 2
        // after the third add.
        dataListeners.dispatchPair(1, items.size() - 1);
    }

    public void addListener(ChangeListener l) {
        dataListeners.addListener(l);
    }

    public void removeListener(ChangeListener l) {
        dataListeners.removeListener(l);
    }

    public void addObserver(SelectionChangeListener l) {
        selectionListeners.addListener(l);
    }

    public void removeObserver(SelectionChangeListener l) {
        selectionListeners.removeListener(l);
    }
}
