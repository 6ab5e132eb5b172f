/*
 * Result of a categories load: the list of items, or a failure message.
 */
package unnamed;

import java.util.Vector;

public interface CategoriesCallback {
    void onListLoaded(Vector items);

    void onFailure(String message);
}
