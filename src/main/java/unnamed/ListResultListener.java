/*
 * Receives the result of a list load, or an error message in its place.
 */
package unnamed;

import java.util.Vector;

public interface ListResultListener
{
	void onList(Vector list);

	void onError(String error);
}
