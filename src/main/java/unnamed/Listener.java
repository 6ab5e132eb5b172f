package unnamed;

import java.util.Vector;

/**
 * Filtered view over a source adapter. filtered holds the source indices of matching items, in
 * source order. Null means no filter, and indices pass straight through.
 */
final class Listener implements ChangeListener, ListAdapter {
    private ListAdapter source;
    private Vector filtered;
    private Vector listeners = new Vector();

    public Listener(CountrySelectScreen paramCountrySelectScreen, ListAdapter paramListAdapter) {
        this.source = paramListAdapter;
        paramListAdapter.addListener(this);
    }

    /**
     * Maps a visible index to a source index. An index past the end of the filter gives -1.
     */
    private int toSourceIndex(int paramInt) {
        if (this.filtered == null) {
            return paramInt;
        }
        if (this.filtered.size() > paramInt) {
            return ((Integer) this.filtered.elementAt(paramInt)).intValue();
        }
        return -1;
    }

    /**
     * Maps a source index to a visible index, or to -1 when the filter hides that item.
     */
    private int toFilteredIndex(int paramInt) {
        if (this.filtered == null) {
            return paramInt;
        }
        return this.filtered.indexOf(new Integer(paramInt));
    }

    /**
     * Case-insensitive substring match on item names, rebuilt from scratch on each call. Example:
     * "an" keeps "France" and "Japan". An empty string keeps every item.
     */
    public final void filter(String paramString) {
        this.filtered = new Vector();
        paramString = paramString.toUpperCase();
        for (int i = 0; i < this.source.getItemCount(); i++) {
            NamedCode localItem;
            if ((localItem = (NamedCode) this.source.getItem(i)).getName().toUpperCase().indexOf(
                    paramString) < 0) {
                continue;
            }
            this.filtered.addElement(new Integer(i));
        }
        // Tells listeners code 2 with index -1, so no single item is named.
        onChange(2, -1);
    }

    @Override
	public final Object getItem(int paramInt) {
        return this.source.getItem(toSourceIndex(paramInt));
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
        // If the filter hides the source's selection, this reports 0, the first visible item.
        return Math.max(0, toFilteredIndex(this.source.getSelectedIndex()));
    }

    @Override
	public final void setSelectedIndex(int paramInt) {
        this.source.setSelectedIndex(toSourceIndex(paramInt));
    }

    @Override
	public final void addListener(ChangeListener ChangeListener) {
        this.listeners.addElement(ChangeListener);
    }

    @Override
	public final void removeListener(ChangeListener ChangeListener) {
        this.listeners.removeElement(ChangeListener);
    }

    @Override
	public final void addObserver(ResizeListener paramResizeListener) {
        this.source.addObserver(paramResizeListener);
    }

    @Override
	public final void removeObserver(ResizeListener paramResizeListener) {
        this.source.removeObserver(paramResizeListener);
    }

    @Override
	public final void addItem(Object paramObject) {
        this.source.addItem(paramObject);
    }

    @Override
	public final void onChange(int paramInt1, int paramInt2) {
        // An event for a specific item the filter hides is dropped. Otherwise the index is turned
        // into its visible position. Negative indices pass through unchanged.
        if ((paramInt2 >= 0) && ((paramInt2 = toFilteredIndex(paramInt2)) < 0)) {
            return;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ChangeListener) this.listeners.elementAt(i)).onChange(paramInt1, paramInt2);
        }
    }
}
