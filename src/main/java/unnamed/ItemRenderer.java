package unnamed;

/**
 * Builds the component that draws one row of a ListView.
 */
public interface ItemRenderer {
    Component renderItem(ListView list, Object value, int index, boolean selected);

    /** The component painted behind the selected row while the list has the focus, or null. */
    Component getFocusRenderer();
}
