/*
 * Fetches the saved people filter using the session's access token and hands it to a
 * SelectionListener. handleResponse parses the JSON reply into a PeopleFilter. A null or empty
 * body, or JSON that fails to parse, yields null through onSelected. A non-empty "error" field
 * goes to onSearch instead. Every path sets completed before the listener is called.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

/**
 * Loads the stored people filter: gender, minimum and maximum age, country name and country code.
 * A null record means the load failed.
 */
public final class LoadFilterRequest extends HttpRequest
{

    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final SelectionListener listener;

    public LoadFilterRequest(SelectionListener listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        // The token is read on each call, so the URL carries whatever token the session holds when
        // the request is built.
        return "https://api.social.example/v1/members/filter/settings?access_token=" + tokenSource.getToken();
    }

    public final void handleResponse(byte[] data)
    {
        // No body means no filter: the listener gets null and no parsing is tried.
        if(data == null || data.length == 0)
        {
            completed = true;
            listener.onSelected(null);
            return;
        }
        PeopleFilter filter = new PeopleFilter();
        try
        {
            JsonObject json = new JsonObject(new String(data));
            String error = json.getString("error");
            // An absent or empty error string counts as success. Any other text goes to onSearch,
            // and no filter is delivered.
            if(error != null && error.length() > 0)
            {
                completed = true;
                listener.onSearch(error);
                return;
            }
            filter.setGender(json.getString("gender"));
            filter.setAgeFrom(json.getString("age_from"));
            filter.setAgeTo(json.getString("age_to"));
            filter.setCountryName(json.getString("country_name"));
            filter.setCountryCode(json.getString("country_code"));
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            // A parse failure drops the partly filled filter, so the listener never sees half the
            // settings.
            filter = null;
        }
        completed = true;
        // Only this last path checks isReleased; completed is set whether or not the result is
        // delivered.
        if(!isReleased())
            listener.onSelected(filter);
    }
}
