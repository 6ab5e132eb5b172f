package unnamed;

import com.norritro.eskimi.SessionStore;

public final class LoginRequest extends HttpRequest
{

    public LoginRequest(String s, String s1, TokenCallback tokencallback)
    {
        username = s;
        password = s1;
        callback = tokencallback;
    }

    /**
     * Form-encoded password grant. Username and password are URL-encoded so characters like & or =
     * stay inside their fields.
     */
    public final String getBody()
    {
        StringBuffer s = new StringBuffer();
        s.append("grant_type=password&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&username=");
        s.append(UrlEncoder.encode(username));
        s.append("&password=");
        s.append(UrlEncoder.encode(password));
        return s.toString();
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
    public final void handleResponse(byte abyte0[])
    {
        if(abyte0 != null && abyte0.length != 0)
        {
            String s = new String(abyte0);
            try
            {
                JsonObject r = null;
                try
                {
                    r = new JsonObject(s);
                }
                catch(JsonException je)
                {
                    je.printStackTrace();
                    completed = true;
                    callback.onLoginFailed("Unknown error occured.");
                    return;
                }
                String error = r.getString("error");
                if(error != null && error.length() > 0)
                {
                    callback.onLoginFailed(error);
                    completed = true;
                    return;
                }
                String accessToken = r.getString("access_token");
                String refreshToken = r.getString("refresh_token");
                if(accessToken != null && accessToken.length() > 0 && refreshToken != null && refreshToken.length() > 0)
                {
                    completed = true;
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
            // A null or empty body is reported as a connection problem.
            completed = true;
            callback.onLoginFailed("Couldn't load data. Please check your internet connection and try again");
        }
    }

    private final String username;
    private final String password;
    private final TokenCallback callback;

    // Makes sure the session store exists before any login request runs
    static
    {
        SessionStore.getInstance();
    }
    
}
