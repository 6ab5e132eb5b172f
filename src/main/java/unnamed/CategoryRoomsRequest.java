/*
 * Builds the GET request for one category's public rooms and turns its JSON reply into a Vector of
 * RoomInfo for the ListCallback. The URL carries the session's current token and the URL-encoded
 * category.
 */
package unnamed;

import java.util.Vector;

import com.norritro.eskimi.SessionStore;

/**
 * The public chat rooms of one category (CategoryRoomsScreen): {"success","error","list":[{"jid","name"}]}.
 */
public final class CategoryRoomsRequest extends HttpRequest
{
    private final ListCallback callback;
    private final String category;
    private static final AccessToken tokenProvider = SessionStore.getInstance();

    public CategoryRoomsRequest(ListCallback callback, String category)
    {
        this.callback = callback;
        this.category = category;
    }

    public final String getMethod()
    {
        return "GET";
    }

    /**
     * An empty body reports onList(null); an error field reports onError.
     */
    public final void handleResponse(byte[] buffer)
    {
        // This is set before any branch, so completed holds on every path below, including empty
        // or unparsable replies.
        completed = true;
        if(buffer == null || buffer.length == 0)
        {
            callback.onList(null);
            return;
        }
        try
        {
            JsonObject r = new JsonObject(replyText(buffer));
            String error = r.getString("error");
            if(error != null && error.length() > 0)
            {
                callback.onError(error);
                return;
            }
            JsonArray results = r.getArray("list");
            Vector rooms = new Vector();
            // A missing list gives an empty Vector rather than null, so the callback sees no rooms
            // instead of a failure.
            for(int i = 0; results != null && i < results.size(); i++)
                rooms.addElement(RoomInfo.parse(results.getObject(i)));
            // A released request gets no callback after a successful parse, though the empty-body,
            // error and parse-failure paths still call back.
            if(!isReleased())
                callback.onList(rooms);
        }
        catch(JsonException je)
        {
            je.printStackTrace();
            callback.onList(null);
        }
    }

    public final String getUrl()
    {
        return "https://api.chat.example/v1/rooms/muc/public?access_token=" + tokenProvider.getToken()
                + "&category=" + UrlEncoder.encode(category);
    }
}
