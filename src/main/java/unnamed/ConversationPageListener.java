package unnamed;

import java.util.Vector;

/**
 * Callback interface for receiving a result list or a message text
 */
public interface ConversationPageListener {
    void onList(Vector results, String query);
    void onError(String message);
}
