package unnamed;

import com.norritro.eskimi.SessionStore;
import java.util.Vector;

/**
 * GETs one page of the user's friends (people whose friend request was confirmed) and passes the
 * profiles on with the "has_more" string. A non-empty "error" is reported through onFailure, and
 * an empty reply as onFailure(null). The boolean of the constructor is kept as the callers pass
 * it; the request does not send it.
 */
public final class FriendsFetcher extends HttpRequest {
    private final FriendListListener callback;
    private final int page;

    public FriendsFetcher(FriendListListener callback, boolean flag, int page) {
        this.callback = callback;
        this.page = page;
    }

    public final String getMethod() {
        return "GET";
    }

    public final String getUrl() {
        return "https://api.chatservice.example/v1/groups/friends?access_token="
                + SessionStore.getInstance().getToken() + "&page=" + page
                + "&fields=id+name+nick+age+gender+city_name+country_name+large+looking_for+online+status+thumb+jid+friend";
    }

    public final void handleResponse(byte[] data) {
        if (data == null || data.length == 0) {
            completed = true;
            if (!isReleased()) {
                callback.onFailure(null);
            }
            return;
        }
        String error;
        String hasMore;
        Vector friends = new Vector();
        try {
            JsonObject json = new JsonObject(replyText(data));
            error = json.getString("error");
            hasMore = json.getString("has_more");
            if (error == null || error.length() == 0) {
                JsonArray list = json.getArray("list");
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    // Entries that fail to parse are skipped.
                    try {
                        friends.addElement(UserProfile.parseProfile(list.getObject(i)));
                    } catch (JsonException e) {
                    }
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
            error = null;
            hasMore = null;
            friends = null;
        }
        completed = true;
        if (isReleased()) {
            return;
        }
        if (friends == null) {
            callback.onFailure(null);
        } else if (error != null && error.length() > 0) {
            callback.onFailure(error);
        } else {
            callback.onContacts(friends, hasMore);
        }
        System.gc();
    }
}
