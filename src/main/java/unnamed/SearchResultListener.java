package unnamed;

import java.util.Vector;

/**
 * Callback interface for receiving a result list or an error message
 */
public interface SearchResultListener {
    void onList(Vector results, String query);
    void onError(String message);
}
