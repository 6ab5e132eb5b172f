/*
 * Asks the OAuth2 token endpoint for a client-credentials grant by POSTing a fixed form body. A
 * reply with both an access token and a refresh token and no error reaches onToken with the client
 * id. Every other outcome, including an empty or unparsable reply, reaches onError with the
 * server's error text or null. completed is set on each path.
 */
package unnamed;

import com.norritro.eskimi.ClientSessionStore;

public final class TokenRequest extends HttpRequest {

    private final String clientSecret;
    private final String clientId;
    private final ClientTokenListener listener;

    public TokenRequest(String clientId, String clientSecret, ClientTokenListener listener) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.listener = listener;
    }

    public final String getUrl() {
        return "https://m.social.example/oauth2/token";
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        return "grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
    }

    public final void handleResponse(byte response[]) {
        if(response == null || response.length == 0) {
            completed = true;
            listener.onError(null);
            return;
        }
        String text = new String(response);
        String message = null;
        String error;
        try {
            JsonObject root = new JsonObject(text);
            String refreshToken = null;
            error = null;
            String token;
            try {
                token = root.getString("access_token");
            } catch (Exception e) {
                token = null;
            }
            try {
                refreshToken = root.getString("refresh_token");
            } catch (Exception e) {
                token = null;
            }
            // error is read only when both token lookups came back null, so a reply holding just
            // one token reaches onError with a null message.
            if (token == null && refreshToken == null) {
                try {
                    error = root.getString("error");
                } catch (Exception e) {
                    error = null;
                }
            }
            if (error == null && token != null && refreshToken != null) {
                listener.onToken(clientId, token, refreshToken);
                completed = true;
                return;
            }
        } catch (Exception e) {
            completed = true;
            listener.onError(message);
            return;
        }
        if (error != null) {
            message = error;
        }
        completed = true;
        listener.onError(message);
    }

    static {
        // Obtains the client session store when the class loads; the instance is not kept.
        ClientSessionStore.getInstance();
    }
}
