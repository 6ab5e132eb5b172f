/*
 * Receives a search's list with its extra values, or a status text.
 */
package unnamed;

import java.util.Vector;

public interface MemberSearchCallback {
	void onMessages(Vector list, String sess, boolean read, String url);
	void onStatus(String text);
}
