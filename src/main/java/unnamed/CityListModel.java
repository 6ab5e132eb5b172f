/*
 * Adapts an array of ContactInfo entries to the ListAdapter contract: items are read from the
 * array, while the count comes from the Vector's size, and only the selected index is kept; adding
 * items and listeners has no effect.
 */
package unnamed;

import java.util.Vector;

final class CityListModel
    implements ListAdapter
{

    CityListModel(CitySelectForm citySelectForm, ContactInfo cities[], Vector list)
    {
        items = cities;
        this.list = list;
    }

    public final Object getItem(int i)
    {
        // The index wraps by array length, so with 3 items getItem(4) returns items[1]; an empty
        // array throws ArithmeticException.
        return items[i % items.length];
    }

    public final void addItem(Object obj)
    {
    }

    public final int getItemCount()
    {
        return list.size();
    }

    public final int getSelectedIndex()
    {
        return index;
    }

    public final void setSelectedIndex(int i)
    {
        index = i;
    }

    public final void addListener(ChangeListener changelistener)
    {
    }

    public final void removeListener(ChangeListener changelistener)
    {
    }

    public final void addObserver(SelectionChangeListener resizelistener)
    {
    }

    public final void removeObserver(SelectionChangeListener resizelistener)
    {
    }

    private final ContactInfo items[];
    private final Vector list;
    private int index;
}
