/*
 * Wraps a list adapter of NamedCode items and exposes only those whose name contains a filter
 * text, translating positions between the filtered view and the source. A vector of source indices
 * holds the current filter; until filter is first called every item passes through unchanged.
 * filter rebuilds that vector and notifies this model's own change listeners, while change events
 * coming from the source are mapped to filtered positions before being forwarded. Items,
 * selection, item adds and selection observers are all delegated to the source.
 */
package unnamed;

import java.util.Vector;

final class CountryFilterModel implements ChangeListener, ListAdapter {
    private ListAdapter source;
    /**
     * Source indices, as Integer, of the items that match; null means no filter has been applied
     * yet.
     */
    private Vector filtered;
    private Vector listeners = new Vector();

    public CountryFilterModel(CountrySelectScreen screen, ListAdapter source) {
        this.source = source;
        source.addListener(this);
    }

    /**
     * Returns -1 for a position past the end of the filtered list.
     */
    private int toSourceIndex(int index) {
        if (this.filtered == null) {
            return index;
        }
        if (this.filtered.size() > index) {
            return ((Integer) this.filtered.elementAt(index)).intValue();
        }
        return -1;
    }

    /**
     * Returns -1 when the source item is hidden by the filter.
     */
    private int toFilteredIndex(int index) {
        if (this.filtered == null) {
            return index;
        }
        return this.filtered.indexOf(new Integer(index));
    }

    /**
     * Matching is a case-insensitive substring test, so an empty text keeps every item; with names
     * "Chad" and "Ghana", text "ha" keeps both, since "CHAD".indexOf("HA") is 1.
     */
    public final void filter(String text) {
        this.filtered = new Vector();
        text = text.toUpperCase();
        for (int i = 0; i < this.source.getItemCount(); i++) {
            if (((NamedCode) this.source.getItem(i)).getName().toUpperCase().indexOf(
                    text) < 0) {
                continue;
            }
            this.filtered.addElement(new Integer(i));
        }
        onChange(2, -1);
    }

    @Override
	public final Object getItem(int index) {
        return this.source.getItem(toSourceIndex(index));
    }

    @Override
	public final int getItemCount() {
        if (this.filtered == null) {
            return this.source.getItemCount();
        }
        return this.filtered.size();
    }

    @Override
	public final int getSelectedIndex() {
        // A source selection hidden by the filter is reported as position 0.
        return Math.max(0, toFilteredIndex(this.source.getSelectedIndex()));
    }

    @Override
	public final void setSelectedIndex(int index) {
        this.source.setSelectedIndex(toSourceIndex(index));
    }

    @Override
	public final void addListener(ChangeListener listener) {
        this.listeners.addElement(listener);
    }

    @Override
	public final void removeListener(ChangeListener listener) {
        this.listeners.removeElement(listener);
    }

    /**
     * Observers are registered on the source itself, not on this model.
     */
    @Override
	public final void addObserver(SelectionChangeListener listener) {
        this.source.addObserver(listener);
    }

    @Override
	public final void removeObserver(SelectionChangeListener listener) {
        this.source.removeObserver(listener);
    }

    @Override
	public final void addItem(Object item) {
        this.source.addItem(item);
    }

    @Override
	public final void onChange(int type, int index) {
        // Events for a hidden item are dropped; a negative index, as in the refilter event, is
        // forwarded as is.
        if ((index >= 0) && ((index = toFilteredIndex(index)) < 0)) {
            return;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ChangeListener) this.listeners.elementAt(i)).onChange(type, index);
        }
    }
}
