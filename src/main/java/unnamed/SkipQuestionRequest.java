/*
 * POSTs a skip for one question and reports the outcome to a SkipQuestionListener. The form body
 * carries the session's access token and the question id. The JSON reply's "error" and "success"
 * fields choose between onResult with the error text, onDone, and onResult(null). completed is set
 * on every path, so the request counts as finished whatever the reply.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class SkipQuestionRequest extends HttpRequest {

    private final SkipQuestionListener listener;
    private String questionId;
    private static final SessionStore session = SessionStore.getInstance();

    public SkipQuestionRequest(String questionId,SkipQuestionListener listener) {
        this.questionId = questionId;
        this.listener = listener;
    }

    public String getMethod() { return "POST"; }

    public String getUrl() {
        return "https://api.chatterly.example/v1/entertainment/ask/skip?";
    }

    public String getBody() {
        // The token is read each time the body is built, not when the request is constructed.
        return "access_token=" + session.getToken() + "&question_id=" + questionId;
    }

    public void handleResponse(byte[] data) {
        // A null or empty reply, which RequestManager passes on a network failure, reports a null
        // result.
        if (data == null || data.length == 0) {
            this.completed = true;
            this.listener.onResult(null);
        } else {
            String responseText = new String(data);
            try {

                JsonObject json;
                try {
                    json = new JsonObject(responseText);
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    // An unparseable body reports a null result, as a failure does.
                    this.completed = true;
                    this.listener.onResult(null);
                    return;
                }

                String success = json.getString("success");
                String error = json.getString("error");
                // A non-empty error takes precedence over success, even when success is "1", and
                // its text is passed to onResult.
                if (null != error && error.length() > 0) {
                    this.listener.onResult(error);
                    this.completed = true;
                } else {
                    if (success != null && success.equals("1")) {
                        this.completed = true;
                        this.listener.onDone();
                        return;
                    }
                    // If there is neither an error nor success "1", a null result is reported.
                    this.completed = true;
                    this.listener.onResult(null);
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.completed = true;
                this.listener.onResult(null);
            }
        }
    }

}
