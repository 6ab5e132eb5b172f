/*
 * Fetches the group list for a jid using a GET whose query carries the session access token, and
 * reports the result to a ListCallback. handleResponse sends an empty reply to onList(null); any
 * other reply is decoded and handed to parseResponse. parseResponse turns each list entry into a
 * RoomInfo, and it sets completed on every path before the caller is told or the result is
 * dropped.
 */
package unnamed;

import java.util.Vector;

import com.norritro.eskimi.SessionStore;

public final class GroupNameRequest extends HttpRequest
{

    public GroupNameRequest(ListCallback callback, String jid)
    {
        this.callback = callback;
        this.jid = jid;
    }

    public final String getMethod()
    {
        return "GET";
    }

    public final void handleResponse(byte[] buffer)
    {
        if(buffer != null && buffer.length != 0)
        {
            parseResponse(replyText(buffer));
            return;
        } else
        {
            completed = true;
            callback.onList(null);
            return;
        }
    }

    /**
     * A non-empty error field wins over any list. Unparseable JSON prints a trace and reports a
     * null list, as an empty reply does.
     */
    private void parseResponse(String str)
    {
        try
        {
            JsonObject r = null;
            try
            {
                r = new JsonObject(str);
            }
            catch(JsonException je)
            {
                je.printStackTrace();
                completed = true;
                callback.onList(null);
                return;
            }
            String success = r.getString("success");
            String error = r.getString("error");
            if(error != null && error.length() > 0)
            {
                callback.onError(error);
                completed = true;
                return;
            }
            JsonArray results = r.getArray("list");
            Vector resultList = new Vector();
            // A list with zero entries skips the loop and still delivers an empty Vector, which is
            // different from the null sent for failures.
            int count = results.size();
            if(count > 0)
            {
                // Entries that throw JsonException are dropped silently, so the Vector can be
                // shorter than the array.
                for(int i = 0; i < count; i++)
                    try
                    {
                        JsonObject qi = results.getObject(i);
                        RoomInfo p = RoomInfo.parse(qi);
                        resultList.addElement(p);
                    }
                    catch(JsonException je) { }

            }
            completed = true;
            // Once the request is released, a parsed list is marked completed but not delivered;
            // the error and failure paths call back either way.
            if(!isReleased())
                callback.onList(resultList);
        }
        catch(JsonException je)
        {
            je.printStackTrace();
            completed = true;
            callback.onList(null);
        }
    }

    public final String getUrl()
    {
        // The token and the jid are appended to the query string exactly as given.
        return (new StringBuffer()).append("https://api.chatapp.example/v1/rooms/muc/group/name?access_token=").append(tokenProvider.getToken()).append("&jid=").append(jid).toString();
    }

    private ListCallback callback;
    private String jid;
    private static final AccessToken tokenProvider = SessionStore.getInstance();

}
