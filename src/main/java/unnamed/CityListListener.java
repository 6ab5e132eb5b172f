/*
 * Callback for a city list load, which delivers either the cities or an error.
 */
package unnamed;

import java.util.Vector;

public interface CityListListener {

    public abstract void handleList(Vector cities);

    public abstract void handleError(String error);
}
