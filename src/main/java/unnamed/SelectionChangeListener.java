package unnamed;

/**
 * A listener for a change of the selected index of a list model or a tab bar.
 */
public interface SelectionChangeListener {

    /**
     * The selection has moved from one index to another
     *
     * @param oldIndex the index selected before
     * @param newIndex the index selected now
     */
    void onSelectionChanged(int oldIndex, int newIndex);
}
