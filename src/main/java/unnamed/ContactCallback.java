package unnamed;

import java.util.Vector;

/**
 * Receives loaded contacts with an interval, or a failure with its url.
 */
public interface ContactCallback {
	void onContacts(Vector list, String interval);
	void onFailure(String url);
}
