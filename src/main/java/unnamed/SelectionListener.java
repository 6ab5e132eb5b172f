/*
 * Callback for a chosen PeopleFilter record or for entered search text.
 */
package unnamed;

public interface SelectionListener {
    void onSelected(final PeopleFilter record);

    void onSearch(final String text);
}
