/*
 * POSTs the access token and friend id to the reject endpoint, then passes the JSON reply through
 * errorOf and makes exactly one listener call: declined when the result is "", failed otherwise.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

/** Declines a friend invitation (the counterpart of FriendConfirmRequest). */
public final class FriendRejectRequest extends HttpRequest
{

    /**
     * Held from class load; getBody asks it for the current token each time a body is built.
     */
    private static final AccessToken accessToken = SessionStore.getInstance();
    private final String friendId;
    private final FriendRejectListener listener;

    public FriendRejectRequest(String friendId, FriendRejectListener listener)
    {
        this.friendId = friendId;
        this.listener = listener;
    }

    public final String getMethod()
    {
        return "POST";
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/groups/friends/reject?";
    }

    public final String getBody()
    {
        return "access_token=" + accessToken.getToken() + "&friend_id=" + friendId;
    }

    public final void handleResponse(byte[] data)
    {
        // Set before the listener runs, so the request is already marked complete when either
        // callback fires.
        completed = true;
        String error = errorOf(data);
        // Only "" means success; a null result goes to onFriendDeclineFailed as null.
        if(error != null && error.length() == 0)
            listener.onFriendDeclined();
        else
            listener.onFriendDeclineFailed(error);
    }

    /** The reply's error text; "" for a success ("success" 1); null for an empty, unreadable or other reply. */
    static String errorOf(byte[] data)
    {
        if(data == null || data.length == 0)
            return null;
        try
        {
            JsonObject json = new JsonObject(new String(data));
            String error = json.getString("error");
            // A non-empty error wins even when success is "1".
            if(error != null && error.length() > 0)
                return error;
            // {"success":"1"} gives ""; {"success":"0"} gives null.
            if("1".equals(json.getString("success")))
                return "";
        }
        catch(JsonException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
