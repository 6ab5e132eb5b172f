/*
 * Sends a POST that creates a group from a name and reports the JSON reply to a
 * CreateGroupListener. getBody builds a form body from the session access token and the
 * URL-encoded name. handleResponse turns the reply into exactly one listener call. Every path sets
 * completed, so the request is marked finished whether creation succeeded or failed.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class CreateGroupRequest extends HttpRequest
{

    public CreateGroupRequest(String name, CreateGroupListener callback)
    {
        this.callback = callback;
        this.name = name;
    }

    public final String getMethod()
    {
        return "POST";
    }

    /**
     * A non-empty error calls onGroupCreateFailed(error). A non-empty success with a jid gives onGroupCreated with
     * that jid and the requested name. Anything else, an unreadable reply included, calls
     * onGroupCreateFailed(null).
     */
    public final void handleResponse(byte abyte0[])
    {
        if(abyte0 != null && abyte0.length != 0)
        {
            String s = new String(abyte0);
            (new StringBuffer()).append(" ").append(s).toString();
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
                    callback.onGroupCreateFailed(null);
                    return;
                }
                // The success flag is only checked after the error field, so a reply that carries
                // both is treated as a failure.
                String success = r.getString("success");
                String error = r.getString("error");
                if(error != null && error.length() > 0)
                {
                    callback.onGroupCreateFailed(error);
                    completed = true;
                    return;
                }
                // A success that has no jid falls through to the generic onGroupCreateFailed(null)
                // below.
                if(success != null && success.length() > 0)
                {
                    String id = r.getString("jid");
                    if(id != null)
                    {
                        completed = true;
                        // The room takes its name from the request, not from the reply.
                        RoomInfo info = new RoomInfo(id, name);
                        callback.onGroupCreated(info);
                        return;
                    }
                }
            }
            catch(JsonException je)
            {
                je.printStackTrace();
                completed = true;
                callback.onGroupCreateFailed(null);
                return;
            }
            completed = true;
            callback.onGroupCreateFailed(null);
            return;
        } else
        {
            completed = true;
            callback.onGroupCreateFailed(null);
            return;
        }
    }

    public final String getBody()
    {
        // The token is read each time the body is built, and only the group name is URL-encoded.
        return (new StringBuffer()).append("access_token=").append(tokenProvider.getToken()).append("&name=").append(UrlEncoder.encode(name)).toString();
    }

    public final String getUrl()
    {
        return "https://api.chatapp.example/v1/rooms/muc/group";
    }

    private CreateGroupListener callback;
    private String name;
    /**
     * Static, so every instance shares the session store obtained when the class loads.
     */
    private static final AccessToken tokenProvider = SessionStore.getInstance();

}
