/*
 * Sends a friend request as a form-encoded POST carrying the session token and the friend's id,
 * then turns the JSON reply into a listener call. An empty reply, unparseable JSON, a non-empty
 * "error" value or any success value other than "1" ends in onFriendRequestFailed, with error text
 * passed only in the "error" case. Every path sets completed before returning.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class FriendRequestOperation extends HttpRequest {
    private String friendId;
    private final FriendRequestListener callback;

    /**
     * Shared by all instances; the token is read each time getBody runs.
     */
    private static final AccessToken tokenSource = SessionStore.getInstance();

    public FriendRequestOperation(String friendId, FriendRequestListener callback) {
        this.friendId = friendId;
        this.callback = callback;
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        return "access_token=" + tokenSource.getToken() + "&friend_id=" + friendId;
    }
    
    public final void handleResponse(byte[] data) {
        if (data == null || data.length == 0) {
            completed = true;
            callback.onFriendRequestFailed(null);
            return;
        }
        // Decoded with the platform's default charset.
        String resp = new String(data);
        
        try {
            JsonObject json = null;
            try {
                json = new JsonObject(resp);
            } catch (JsonException e2) {
                e2.printStackTrace();
                completed = true;
                callback.onFriendRequestFailed(null);
                return;
            }
            
            String success = json.getString("success");
            
            // A non-empty "error" takes precedence. Only success "1" calls onFriendRequestSent, and any
            // other reply reports a null error text.
            String error = json.getString("error");
            if (error != null && error.length() > 0) {
                callback.onFriendRequestFailed(error);
                completed = true;
                return;
            }
            
            if (success != null && success.equals("1")) {
                callback.onFriendRequestSent();
            } else {
                callback.onFriendRequestFailed(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            completed = true;
            callback.onFriendRequestFailed(null);
            return;
        }
        System.gc();
        completed = true;
        return;
    }

    public final String getUrl() {
        return "https://api.chatservice.example/v1/groups/friends/request?";
    }
}
