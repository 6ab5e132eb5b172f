/*
 * Sends a question to one recipient as a form-encoded POST that carries the access token held by
 * the shared session store, and reports the JSON reply to an AskQuestionListener. The request
 * machinery reads getUrl, getMethod and getBody, then hands the raw reply bytes to handleResponse,
 * which reports success or failure to the listener and sets completed on every path it takes.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

import java.io.UnsupportedEncodingException;

public final class AskQuestionRequest extends HttpRequest {
    /**
     * Filled once by the static initializer when the class loads; getBody asks it for the token
     * each time a body is built, so the token current at that moment is sent.
     */
    private static final AccessToken apiCredentials;
    private final AskQuestionListener callback;
    private final String question;
    private final String recipientId;

    public AskQuestionRequest(final String recipientId, final String question, final AskQuestionListener listener) {
        this.recipientId = recipientId;
        this.callback = listener;
        this.question = question;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        // Each value goes through encodeParam, so a recipient id of "a b" is sent as
        // "recipient_id=a%20b".
        return new StringBuffer().append("access_token=").append(encodeParam(AskQuestionRequest.apiCredentials.getToken())).append("&recipient_id=").append(encodeParam(this.recipientId)).append("&question=").append(encodeParam(this.question)).toString();
    }

    /**
     * Percent-encodes the UTF-8 bytes of value and keeps only ASCII letters, digits and - _ . *
     * unchanged; a null value becomes the text "null" through String.valueOf, and a space becomes
     * %20 rather than +.
     */
    private static String encodeParam(final String value) {
        final String text = String.valueOf(value);
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            bytes = text.getBytes();
        }
        final String hex = "0123456789ABCDEF";
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF turns the signed byte into 0..255, so c >> 4 and c & 0x0F pick the
            // two hex digits; byte 0xC3 becomes "%C3".
            final int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '*') {
                sb.append((char) c);
            } else {
                sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 0x0F));
            }
        }
        return sb.toString();
    }

    public final void handleResponse(final byte[] bytes) {
        // An empty or missing reply is reported with the recipient id, unlike the other failure
        // paths, which pass null or the server's error text.
        if (bytes == null || bytes.length == 0) {
            this.completed = true;
            this.callback.onQuestionFailed(this.recipientId);
        } else {
            final String response = new String(bytes);
            try {
                final JsonObject jsonObject;
                try {
                    jsonObject = new JsonObject(response);
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    this.completed = true;
                    this.callback.onQuestionFailed(null);
                    return;
                }
                final String success = jsonObject.getString("success");
                final String error;
                // A non-empty error field wins even when a success field is also present.
                if ((error = jsonObject.getString("error")) != null && error.length() > 0) {
                    this.callback.onQuestionFailed(error);
                    this.completed = true;
                    return;
                }
                // Only the exact string "1" counts as success; a missing field or any other value
                // is a failure with no message.
                if (success != null && success.equals("1")) {
                    this.callback.onQuestionSent();
                } else {
                    this.callback.onQuestionFailed(null);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
                this.completed = true;
                this.callback.onQuestionFailed(null);
                return;
            }
            this.completed = true;
        }
    }

    public final String getUrl() {
        return "https://api.messenger.example/v1/entertainment/ask";
    }

    static {
        apiCredentials = SessionStore.getInstance();
    }
}
