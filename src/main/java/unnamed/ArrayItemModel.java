/*
 * Adapts a fixed array of NamedCode items to the ListAdapter interface, keeping the selected index
 * as a plain stored int. Items are read from the array, but the item count comes from the separate
 * Vector, so the two are expected to hold the same entries. Listener registration and addItem are
 * accepted and ignored.
 */
package unnamed;

import java.util.Vector;

final class ArrayItemModel implements ListAdapter {
    private int selectedIndex;
    private final NamedCode[] items;
    private final Vector itemList;

    ArrayItemModel(CountrySelectScreen screen, NamedCode[] items, Vector itemList) {
        this.items = items;
        this.itemList = itemList;
    }

    @Override
    public final Object getItem(int i) {
        // The index wraps modulo the array length. For example, with 5 items, i = 7 returns
        // items[2]. An empty array makes the modulo throw ArithmeticException.
        return this.items[i % this.items.length];
    }

    @Override
    public final int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void addListener(ChangeListener listener) {
    }

    @Override
    public final void removeListener(ChangeListener listener) {
    }

    @Override
    public final void addObserver(SelectionChangeListener listener) {
    }

    @Override
    public final void removeObserver(SelectionChangeListener listener) {
    }

    @Override
    public final void addItem(Object item) {
    }
}
