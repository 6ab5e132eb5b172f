/*
 * Fetches one page of the message inbox with an HTTP GET and turns the JSON reply into InboxEntry
 * objects for a SearchResultListener. getUrl builds the query from the session token, the page
 * number and a list of field names. handleResponse takes the body and passes the decoded text to
 * parseMessages. The callback gets onError for a non-empty error field, onList(null, null) for an
 * empty body or unparsable JSON, and otherwise the entries together with the has_more value.
 */
package unnamed;

import java.util.Vector;

public final class MessageListRequest extends HttpRequest {

    /**
     * Shared by all instances and asked for the current token each time getUrl runs.
     */
    private static final AccessToken session = com.norritro.eskimi.SessionStore.getInstance();

    private SearchResultListener callback;
    private final int page;

    public MessageListRequest(SearchResultListener callback, int page) {
        this.callback = callback;
        this.page = page;
    }

    public final String getMethod() {
        return "GET";
    }

    public final void handleResponse(byte[] data) {
        // An absent or empty body is reported the same way as a parse failure, with both arguments
        // null.
        if (data == null || data.length == 0) {
            completed = true;
            callback.onList(null, null);
            return;
        }
        String json = replyText(data);
        parseMessages(json);
    }

    /**
     * completed is set before the callback runs on the error, parse-failure and success paths.
     */
    private void parseMessages(String json) {
        System.out.println("" + json);
        String hasMore;
        JsonArray list;
        try {
            JsonObject root = new JsonObject(json);
            hasMore = root.getString("has_more");
            root.getString("success");
            String error;
            // A non-empty error ends parsing before the list is read.
            if ((error = root.getString("error")) != null && error.length() > 0) {
                callback.onError(error);
                completed = true;
                return;
            }
            list = root.getArray("list");
        } catch (JsonException exc) {
            exc.printStackTrace();
            completed = true;
            callback.onList(null, null);
            return;
        }

        Vector items = new Vector();
        int size;
        if ((size = list.size()) > 0) {
            for (int index = 0; index < size; index++) {
                // An element that fails to parse is skipped and the rest still load, so items can
                // hold fewer entries than the page returned.
                try {
                    JsonObject user = list.getObject(index);
                    InboxEntry contact = new InboxEntry();
                    contact.setUserId(user.getString("user_id"));
                    contact.setUnread(user.getString("unread"));
                    contact.setPreview(user.getString("preview"));
                    contact.setNick(user.getString("user_nick"));
                    contact.setThumb(user.getString("user_thumb"));
                    contact.setXmpp(user.getString("user_xmpp"));
                    contact.setAge(user.getString("user_age"));
                    contact.setJid(user.getString("user_jid"));
                    user.getString("user_name");
                    contact.setGender(user.getString("user_gender"));
                    user.getString("user_thumbnail");
                    contact.setCountryName(user.getString("user_country_name"));
                    user.getString("user_birthday");
                    contact.setLarge(user.getString("user_large"));
                    contact.setLookingFor(user.getString("user_looking_for"));
                    user.getString("user_lang");
                    user.getString("user_url");
                    contact.setFriend(user.getString("user_friend"));
                    items.addElement(contact);

                } 
                catch (JsonException exc) {
                }
            }
        }
        completed = true;
        // A request released in the meantime still marks itself completed but does not call back.
        if (!isReleased()) {
            callback.onList(items, hasMore);
        }
        System.gc();
    }

    public final String getUrl() {

        // The names are joined by spaces and URL-encoded as one query value; the page goes in as a
        // decimal number, so page 2 gives "&page=2".
        String field = "user_id user_nick user_thumb preview unread user_xmpp" +
        " user_age user_url user_jid user_name user_thumbnail" +
        " user_birthday user_gender user_country_name user_lang" +
        " user_jid user_age user_large user_looking_for user_url user_friend";
        String encField = UrlEncoder.encode(field);
        String token = session.getToken();

        return "https://api.socialapp.example/v1/messages/all?access_token="+token+"&page="+page+"&fields="+encField;
    }
}
