package unnamed;

import java.util.Vector;

public final class MessageListRequest extends HttpRequest {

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
        if (data == null || data.length == 0) {
            completed = true;
            callback.onList(null, null);
            return;
        }
        String json = replyText(data);
        parseMessages(json);
    }

    private void parseMessages(String json) {
        System.out.println("" + json);
        String hasMore;
        JsonArray list;
        try {
            JsonObject root = new JsonObject(json);
            hasMore = root.getString("has_more");
            root.getString("success");
            String error;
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
                try {
                    JsonObject user = list.getObject(index);
                    ContactInfo2 contact = new ContactInfo2();
                    contact.setUserId(user.getFieldValue("user_id"));
                    contact.setUnread(user.getFieldValue("unread"));
                    contact.setPreview(user.getFieldValue("preview"));
                    contact.setNick(user.getFieldValue("user_nick"));
                    contact.setThumb(user.getFieldValue("user_thumb"));
                    contact.setXmpp(user.getFieldValue("user_xmpp"));
                    contact.setAge(user.getFieldValue("user_age"));
                    contact.setJid(user.getFieldValue("user_jid"));
                    user.getFieldValue("user_name");
                    contact.setGender(user.getFieldValue("user_gender"));
                    user.getFieldValue("user_thumbnail");
                    contact.setCountryName(user.getFieldValue("user_country_name"));
                    user.getFieldValue("user_birthday");
                    contact.setLarge(user.getFieldValue("user_large"));
                    contact.setLookingFor(user.getFieldValue("user_looking_for"));
                    user.getFieldValue("user_lang");
                    user.getFieldValue("user_url");
                    contact.setFriend(user.getFieldValue("user_friend"));
                    items.addElement(contact);

                } 
                catch (JsonException exc) {
                }
            }
        }
        completed = true;
        if (!isReleased()) {
            callback.onList(items, hasMore);
        }
        System.gc();
    }

    public final String getUrl() {

        String field = "user_id user_nick user_thumb preview unread user_xmpp" +
        " user_age user_url user_jid user_name user_thumbnail" +
        " user_birthday user_gender user_country_name user_lang" +
        " user_jid user_age user_large user_looking_for user_url user_friend";
        String encField = UrlEncoder.encode(field);
        String token = session.getToken();

        return "https://api.socialapp.example/v1/messages/all?access_token="+token+"&page="+page+"&fields="+encField;
    }
}
