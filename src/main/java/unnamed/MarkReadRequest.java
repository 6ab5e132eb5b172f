/*
 * Tells the server, with a POST, that one profile's messages have been read, sending the session
 * token and profile id as a form body. handleResponse only records completion. An error reply, a
 * success of "1", any other parsed reply, and an empty or null reply all set completed. A reply
 * that fails to parse or throws returns without setting it.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class MarkReadRequest extends HttpRequest
{

    /**
     * Shared by all instances and read on each getBody call, so the body carries whatever token
     * the store holds at send time.
     */
    private static final AccessToken tokenSource;
    private final MessageListener listener;
    private String profileId;

    public MarkReadRequest(String profileId, MessageListener listener)
    {
        this.profileId = profileId;
        this.listener = listener;
    }

    public final String getMethod()
    {
        return "POST";
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/messages/markasread?";
    }

    public final String getBody()
    {
        return (new StringBuffer()).append("access_token=").append(tokenSource.getToken()).append("&profile_id=").append(profileId).toString();
    }

    public final void handleResponse(byte response[])
    {
        if(response != null && response.length != 0)
        {
            String res = new String(response);
            try {
                JsonObject root;
                try {
                    root = new JsonObject(res);
                } catch (JsonException e) {
                    e.printStackTrace();
                    return;
                }
                String success = root.getString("success");
                String error = root.getString("error");
                if(error != null && error.length() > 0) {
                    completed = true;
                    return;
                }
                if(success != null && success.equals("1")) {
                    completed = true;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            completed = true;
            return;
        }
        completed = true;
    }

    static
    {
        tokenSource = SessionStore.getInstance();
    }
}
