package unnamed;

import java.util.Vector;

/**
 * Receives a loaded page of friends with its has-more flag, or a failure with its error text.
 */
public interface FriendListListener {
	void onContacts(Vector list, String hasMore);
	void onFailure(String error);
}
