/*
 * Requests one page of member profiles with the session token, 20 per page by the limit in getUrl,
 * and parses the JSON reply into a Vector of UserProfile objects plus the reply's "has_more"
 * string. Empty replies and failures to read the object, "has_more" or "list" report onList(null,
 * "0"). Entries that fail to parse are skipped without stopping the rest. The parsed list reaches
 * the listener only if the request has not been released, while completed is set either way.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;
import java.util.Vector;

public final class MembersFilterOperation extends HttpRequest {
    private static final AccessToken tokenSource = SessionStore.getInstance();

    private final int page;
    private final MembersFilterListener callback;

    public MembersFilterOperation(MembersFilterListener callback, int page) {
        this.page = page;
        this.callback = callback;
    }

    public final String getMethod() {
        return "GET";
    }

    public final void handleResponse(byte[] data) {
        if (data == null || data.length == 0) {
            completed = true;
            callback.onList(null, "0");
        } else {
            parseMembers(replyText(data));
        }
    }

    private void parseMembers(String resp) {
        String hasMore;
        JsonArray list;
        try {
            JsonObject json;
            
            // Bad JSON or a missing "list" reports a null list, as an empty reply does.
            try {
                json = new JsonObject(resp);
                hasMore = json.getString("has_more");
            } catch (JsonException e) {
                e.printStackTrace();
                completed = true;
                callback.onList(null, "0");
                return;
            }
            list = json.getArray("list");
        } catch (JsonException e) {
            e.printStackTrace();
            completed = true;
            callback.onList(null, "0");
            return;
        }
        
        Vector profiles = new Vector();
        JsonObject item;
        int length = 0;
        
        // An empty list still delivers an empty Vector rather than null.
        if ((length = list.size()) > 0) {
            for (int index = 0; index < length; ++index) {
                try {
                    item = list.getObject(index);
                    UserProfile profile;
                    
                    profile = UserProfile.parseProfile(item);

                    profiles.addElement(profile);
                } catch (JsonException e) {
                }
            }
        }

        // completed is set before the release check, so a released request still counts as done.
        completed = true;
        if (!isReleased()) {
            callback.onList(profiles, hasMore);
        }
        System.gc();
    }

    /**
     * The token and page are read each time the URL is built.
     */
    public final String getUrl() {
        return "https://api.chatservice.example/v1/members/filter?access_token=" + tokenSource.getToken() + "&limit=20&page=" + page + "&fields=id+name+nick+age+gender+city_name+country_name+large+looking_for+online+status+thumb+jid+friend";
    }
}
