package unnamed;

import com.norritro.eskimi.SessionStore;

public final class AnswerPostRequest extends HttpRequest {

    private static final AccessToken tokenProvider = SessionStore.getInstance();

    private final String questionId;
    private final String answer;
    private final ChooserListener callback;

    public AnswerPostRequest(String questionId, String answer, ChooserListener callback) {
        this.questionId = questionId;
        this.answer = answer;
        this.callback = callback;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        return "access_token=" + encode(tokenProvider.getToken()) + "&question_id=" + encode(questionId) + "&answer=" + encode(answer);
    }

    /**
     * Form-encodes the UTF-8 bytes: letters, digits and "-_.*" pass through, a space becomes "+",
     * and any other byte becomes %XX. For example, "é" becomes "%C3%A9".
     */
    private static String encode(String value) {
        // A null value is encoded as the text "null".
        String text = String.valueOf(value);
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is unavailable.
            bytes = text.getBytes();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '*') {
                sb.append((char) c);
            } else if (c == ' ') {
                sb.append('+');
            } else {
                sb.append('%');
                sb.append("0123456789ABCDEF".charAt(c >> 4));
                sb.append("0123456789ABCDEF".charAt(c & 0x0f));
            }
        }
        return sb.toString();
    }

    /**
     * An empty, null or unreadable body completes the request with onChoose(null). A non-empty
     * "error" completes it with that message.
     */
    public final void handleResponse(byte[] responseData) {
        if (responseData != null && responseData.length != 0) {
            String responseBody = new String(responseData);
            AnswerPostRequest self = this;

            try {
                JsonObject dataJson;
                try {
                    dataJson = new JsonObject(responseBody);
                } catch (JsonException ex) {
                    JsonException e = ex;
                    e.printStackTrace();
                    self.completed = true;
                    self.callback.onChoose(null);
                    return;
                }
                dataJson.getString("success");
                String errorMessage;
                if ((errorMessage = dataJson.getString("error")) != null && errorMessage.length() > 0) {
                	self.completed = true;
                    self.callback.onChoose(errorMessage);
                    return;
                }
            } catch (Exception ex) {
                Exception e = ex;
                e.printStackTrace();
                self.completed = true;
                self.callback.onChoose(null);
                return;
            }
            // A body with no error is treated as success and reported through onCancel.
            self.completed = true;
            self.callback.onCancel();
        } else {
            completed = true;
            callback.onChoose(null);
        }
    }

    public final String getUrl() {
		return "https://api.social-app.example/v1/entertainment/ask/answer";
    }
}
