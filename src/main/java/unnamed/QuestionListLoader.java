/*
 * Sends a GET request for one page of sent questions, 8 per page, using the session token.
 * handleResponse parses the JSON reply into SentQuestion objects and passes them, with the
 * "has_more" string, to the listener. A null or empty reply, or a parse failure, reports null for
 * both values, while a non-empty "error" field goes to onError. completed is set to true before
 * each listener call.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;
import java.util.Vector;

public final class QuestionListLoader extends HttpRequest {
    private final QuestionListListener listener;
    /**
     * Fetched once when the class loads and shared by every loader; getUrl reads its token on each
     * call.
     */
    private static final AccessToken accessToken = SessionStore.getInstance();
    private int page;
    
    public QuestionListLoader(final QuestionListListener listener, final int page) {
        super();
        this.listener = listener;
        this.page = page;
    }
    
    @Override
    public final void handleResponse(final byte[] data) {
        if (data != null && data.length != 0) {
            this.parseResponse(replyText(data));
            return;
        }
        this.completed = true;
        this.listener.onMembersLoaded(null, null);
    }
    
    private void parseResponse(final String response) {
        JsonObject jsonObject;
        final String hasMore;
        JsonArray list;
        try {
            hasMore = (jsonObject = new JsonObject(response)).getString("has_more");
            jsonObject.getString("success");
            final String error;
            // A non-empty error wins over the list; the list is then not read.
            if ((error = jsonObject.getString("error")) != null && error.length() > 0) {
                this.listener.onError(error);
                this.completed = true;
                return;
            }
            list = jsonObject.getArray("list");
        }
        catch (JsonException ex) {
            // A parse failure is reported as null for both the list and the flag.
            ex.printStackTrace();
            this.completed = true;
            this.listener.onMembersLoaded(null, null);
            return;
        }
        final Vector questions = new Vector();
        final int count;
        // Entries that fail to parse are skipped, so the Vector can hold fewer items than the
        // array.
        if ((count = list.size()) > 0) {
            for (int i = 0; i < count; ++i) {
                try {
                    questions.addElement(SentQuestion.fromJson(list.getObject(i)));
                }
                catch (JsonException ex2) {}
            }
        }
        this.completed = true;
        // A released request still marks itself completed but does not call the listener.
        if (!this.isReleased()) {
            this.listener.onMembersLoaded(questions, hasMore);
        }
        System.gc();
    }
    
    @Override
    public final String getMethod() {
        return "GET";
    }
    
    @Override
    public final String getUrl() {
        // The page number picks the page, the limit is fixed at 8, and fields lists the question
        // and recipient attributes requested.
        return new StringBuffer().append("https://api.social.example/v1/entertainment/ask/sent?access_token=").append(QuestionListLoader.accessToken.getToken()).append("&page=").append(this.page).append("&fields=id+question+answer+recipient_id+recipient_name+recipient_nick+recipient_age+recipient_gender+recipient_city+recipient_country+recipient_large+recipient_looking_for+recipient_online+recipient_status+recipient_thumb+recipient_jid+recipient_friend").append("&limit=8").toString();
    }
}
