/*
 * Fetches one page of a profile's conversation messages with a GET request. handleResponse passes
 * the reply text to parseResponse, which ends in exactly one callback. An empty or unparseable
 * body gives onList(null, null), and a non-empty "error" field gives onError. Otherwise each
 * "list" entry becomes a ChatMessage, and they are delivered with the "has_more" value. completed
 * is set on every path.
 */
package unnamed;

import java.util.Vector;

public final class ConversationRequest extends HttpRequest {

    @Override
    public final String getMethod() {
        return "GET";
    }

    
        @Override
    public final void handleResponse(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            completed = true;
            callback.onList(null, null);
            return;
        }
        parseResponse(replyText(bytes));

    }

    private void parseResponse(String string) {
        System.out.println("" + string);
        String hasMore = "";
        JsonArray list = null;
        try {
            JsonObject json = null;
            try {
                json = new JsonObject(string);
                // has_more is read right after parsing and arrives as onList's second argument,
                // which the interface calls query.
                hasMore = json.getString("has_more");
            } catch (JsonException e) {
                e.printStackTrace();
                completed = true;
                callback.onList(null, null);
                return;
            }

            json.getString("success");

            String error = json.getString("error");
       

            // An error text takes priority, and the list is not read.
            if (error != null && error.length() > 0) {
                callback.onError(error);
                completed = true;
                return;
            }
            list = json.getArray("list");
        } catch (JsonException e) {
            e.printStackTrace();
            completed = true;
            callback.onList(null, null);
            return;
        }

        
        final Vector messages = new Vector();
        int size;
        if ((size = list.size()) > 0) {
            // Entries are parsed one at a time, so with five entries and one malformed, four
            // messages are delivered.
            for (int i = 0; i < size; i++) {
                try {
                    messages.addElement(ChatMessage.parse(list.getObject(i)));
                } catch (JsonException e) {
                    // malformed entries are skipped
                }
            }
        }
        completed = true;
        // A released request is still marked completed but gets no list.
        if (!isReleased()){
            callback.onList(messages,hasMore);
        }
        System.gc();
    }
    /**
     * Shared by all requests; the token is read again on each getUrl call.
     */
    private final static AccessToken session = com.norritro.eskimi.SessionStore.getInstance();

    public ConversationRequest(String profileId, ConversationPageListener callback, int page) {
        this.callback = callback;
        this.profileId = profileId;
        this.page = page;
    }

    @Override
    public final String getUrl() {
        // The logged copy masks the token.
        System.out.println(" "+"https://api.chatapp.example/v1/messages/conversation?access_token=" + "***" + "&page=" + page + "&profile_id=" + profileId + "&fields=" + UrlEncoder.encode("sender_id sender_nick text time flags"));
        // The field list contains spaces, so it is URL-encoded. page and profileId are appended
        // unencoded.
        return "https://api.chatapp.example/v1/messages/conversation?access_token=" + session.getToken() + "&page=" + page + "&profile_id=" + profileId + "&fields=" + UrlEncoder.encode("sender_id sender_nick text time flags");
    }
    private ConversationPageListener callback;
    private final String profileId;
    private int page;
}
