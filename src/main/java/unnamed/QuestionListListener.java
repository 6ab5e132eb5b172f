/*
 * Callbacks: onMembersLoaded receives a Vector of items and a hasMore string, and onError receives
 * a message.
 */
package unnamed;

import java.util.Vector;

public interface QuestionListListener {
	public abstract void onMembersLoaded(Vector items, String hasMore);

	public abstract void onError(String error);
}
