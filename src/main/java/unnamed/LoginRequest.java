/*
 * Exchanges a username and password for an access token and a refresh token with a form-encoded
 * POST. It reports the outcome through a TokenCallback. handleResponse reads the JSON reply: an
 * error field is passed on as it arrives, success passes back both tokens along with the original
 * credentials, and every other outcome is reduced to one of two fixed messages. Each path sets
 * completed and calls the callback once.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class LoginRequest extends HttpRequest
{

    public LoginRequest(String username, String password, TokenCallback callback)
    {
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    public final String getBody()
    {
        StringBuffer body = new StringBuffer();
        // The fixed grant and client fields come first; only the username and password are
        // URL-encoded after them.
        body.append("grant_type=password&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&username=");
        body.append(UrlEncoder.encode(username));
        body.append("&password=");
        body.append(UrlEncoder.encode(password));
        return body.toString();
    }

    public final String getMethod()
    {
        return "POST";
    }

    public final String getUrl()
    {
        return "https://m.chatapp.example/oauth2/token";
    }

    /**
     * onLoginSuccess needs both tokens non-empty. A reply with no error and missing tokens, or one
     * that can't be read, fails with "Unknown error occured.".
     */
    public final void handleResponse(byte data[])
    {
        if(data != null && data.length != 0)
        {
            // The bytes are decoded with the platform default charset.
            String response = new String(data);
            try
            {
                JsonObject json = null;
                try
                {
                    json = new JsonObject(response);
                }
                catch(JsonException je)
                {
                    je.printStackTrace();
                    completed = true;
                    callback.onLoginFailed("Unknown error occured.");
                    return;
                }
                String error = json.getString("error");
                // The server's own error text goes to the caller unchanged; an empty error string
                // is treated as no error.
                if(error != null && error.length() > 0)
                {
                    callback.onLoginFailed(error);
                    completed = true;
                    return;
                }
                String accessToken = json.getString("access_token");
                String refreshToken = json.getString("refresh_token");
                if(accessToken != null && accessToken.length() > 0 && refreshToken != null && refreshToken.length() > 0)
                {
                    completed = true;
                    // The username and password are handed back together with the tokens, so the
                    // caller gets everything needed for this login in one call.
                    callback.onLoginSuccess(username, password, accessToken, refreshToken);
                    return;
                }
            }
            catch(Exception e)
            {
                // Any other exception reports a generic error.
                e.printStackTrace();
                completed = true;
                callback.onLoginFailed("Unknown error occured.");
                return;
            }
            completed = true;
            callback.onLoginFailed("Unknown error occured.");
        } else
        {
            // An empty or missing reply means no data arrived, so the message points at the
            // connection rather than at the credentials.
            completed = true;
            callback.onLoginFailed("Couldn't load data. Please check your internet connection and try again");
        }
    }

    /**
     * These are final and set once, so one request object serves one login attempt.
     */
    private final String username;
    private final String password;
    private final TokenCallback callback;

    // Makes sure the session store exists before any login request runs
    static
    {
        SessionStore.getInstance();
    }
    
}
