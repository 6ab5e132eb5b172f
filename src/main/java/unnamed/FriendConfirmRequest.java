/*
 * Posts a friend confirmation made of the session's access token and the friend id, then reads the
 * JSON reply. The result goes to a TextListener exactly once. It gets onText with the error text
 * for a non-empty error field and onDone when success is "1". Empty data, bad JSON, an exception
 * or any other reply gives onText(null). Every path also sets completed.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class FriendConfirmRequest extends HttpRequest {
    private static final AccessToken accessToken = SessionStore.getInstance();
    private String friendId;
    private final TextListener listener;

    public FriendConfirmRequest(String friendId, TextListener listener) {
        this.friendId = friendId;
        this.listener = listener;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        // The token is read each time the body is built, not at construction.
        return new StringBuffer().append("access_token=").append(accessToken.getToken()).append("&friend_id=").append(this.friendId).toString();
    }

    public final void handleResponse(byte[] data) {
        if (data == null || data.length == 0) {
            this.completed = true;
            this.listener.onText(null);
            return;
        }
        // The bytes are decoded with the platform's default charset.
        String response = new String(data);
        try {
            JsonObject json;
            try {
                json = new JsonObject(response);
            } catch (JsonException e1) {
                e1.printStackTrace();
                this.completed = true;
                this.listener.onText(null);
                return;
            }
            String success = json.getString("success");
            String error = json.getString("error");
            // The error field is checked first. A reply carrying both error "x" and success "1"
            // gives onText("x").
            if (error != null && error.length() > 0) {
                this.listener.onText(error);
                this.completed = true;
                return;
            }
            if (success != null && success.equals("1")) {
                this.completed = true;
                this.listener.onDone();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.completed = true;
            this.listener.onText(null);
            return;
        }
        this.completed = true;
        this.listener.onText(null);
    }

    public final String getUrl() {
        return "https://api.social.example/v1/groups/friends/confirm?";
    }
}
