package unnamed;

import com.norritro.eskimi.SessionStore;

import java.io.UnsupportedEncodingException;

public final class AskQuestionRequest extends HttpRequest {
    private static final AccessToken apiCredentials;
    private final ProgressListener callback;
    private final String question;
    private final String recipientId;

    public AskQuestionRequest(final String s, final String s2, final ProgressListener listener) {
        this.recipientId = s;
        this.callback = listener;
        this.question = s2;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        return new StringBuffer().append("access_token=").append(encodeParam(AskQuestionRequest.apiCredentials.getToken())).append("&recipient_id=").append(encodeParam(this.recipientId)).append("&question=").append(encodeParam(this.question)).toString();
    }

    private static String encodeParam(final String value) {
        final String s = String.valueOf(value);
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            bytes = s.getBytes();
        }
        final String hex = "0123456789ABCDEF";
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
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
        if (bytes == null || bytes.length == 0) {
            this.completed = true;
            this.callback.onQuestionFailed(this.recipientId);
        } else {
            final String string = new String(bytes);
            try {
                final JsonObject jsonObject;
                try {
                    jsonObject = new JsonObject(string);
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    this.completed = true;
                    this.callback.onQuestionFailed(null);
                    return;
                }
                final String s2 = jsonObject.getString("success");
                final String s;
                if ((s = jsonObject.getString("error")) != null && s.length() > 0) {
                    this.callback.onQuestionFailed(s);
                    this.completed = true;
                    return;
                }
                if (s2 != null && s2.equals("1")) {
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
