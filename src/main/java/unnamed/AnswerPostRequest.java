/*
 * Posts an answer to a question. getBody builds a form-encoded body from the session token, the
 * question id and the answer, and the request is sent with POST to the URL from getUrl.
 * handleResponse parses the JSON reply and reports the result to the AnswerPostListener, setting
 * completed before each listener call.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class AnswerPostRequest extends HttpRequest {

    /**
     * Static, so every request shares it; getToken is read each time getBody runs, not when the
     * request is constructed.
     */
    private static final AccessToken tokenProvider = SessionStore.getInstance();

    private final String questionId;
    private final String answer;
    private final AnswerPostListener callback;

    public AnswerPostRequest(String questionId, String answer, AnswerPostListener callback) {
        this.questionId = questionId;
        this.answer = answer;
        this.callback = callback;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        // Each value goes through UrlEncoder.encode before being joined as
        // access_token=…&question_id=…&answer=….
        return "access_token=" + UrlEncoder.encode(tokenProvider.getToken()) + "&question_id=" + UrlEncoder.encode(questionId) + "&answer=" + UrlEncoder.encode(answer);
    }

    /**
     * An empty, null or unreadable body completes the request with onAnswerFailed(null). A non-empty
     * "error" completes it with that message.
     */
    public final void handleResponse(byte[] responseData) {
        if (responseData != null && responseData.length != 0) {
            String responseBody = new String(responseData);
            try {
                JsonObject dataJson;
                try {
                    // A parse failure is caught here, so the outer handler only sees errors from
                    // reading the fields.
                    dataJson = new JsonObject(responseBody);
                } catch (JsonException e) {
                    e.printStackTrace();
                    completed = true;
                    callback.onAnswerFailed(null);
                    return;
                }
                dataJson.getString("success");
                String errorMessage;
                // An error of "" counts as no error, so the reply falls through to onAnswerPosted.
                if ((errorMessage = dataJson.getString("error")) != null && errorMessage.length() > 0) {
                	completed = true;
                    callback.onAnswerFailed(errorMessage);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                completed = true;
                callback.onAnswerFailed(null);
                return;
            }
            // A body with no error is treated as success and reported through onAnswerPosted.
            completed = true;
            callback.onAnswerPosted();
        } else {
            completed = true;
            callback.onAnswerFailed(null);
        }
    }

    public final String getUrl() {
		return "https://api.social-app.example/v1/entertainment/ask/answer";
    }
}
