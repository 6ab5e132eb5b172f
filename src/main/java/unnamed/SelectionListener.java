package unnamed;

/**
 * Callbacks for choosing a record or submitting search text.
 */
public interface SelectionListener {
    void onSelected(final RecordFields record);

    void onSearch(final String text);
}
