package unnamed;

import com.norritro.eskimi.SessionStore;

/**
 * Loads the stored people filter: mime = gender, label = minimum age, value = maximum age, extra =
 * country name, url = country code. A null record means the load failed.
 */
public final class ProfileFilterRequest extends HttpRequest
{

    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final SelectionListener listener;

    public ProfileFilterRequest(SelectionListener listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/members/filter/settings?access_token=" + tokenSource.getToken();
    }

    public final void handleResponse(byte[] data)
    {
        if(data == null || data.length == 0)
        {
            completed = true;
            listener.onSelected(null);
            return;
        }
        RecordFields filter = new RecordFields();
        try
        {
            JsonObject json = new JsonObject(new String(data));
            String error = json.getString("error");
            if(error != null && error.length() > 0)
            {
                completed = true;
                listener.onSearch(error);
                return;
            }
            filter.setMime(json.getString("gender"));
            filter.setLabel(json.getString("age_from"));
            filter.setValue(json.getString("age_to"));
            filter.setExtra(json.getString("country_name"));
            filter.setUrl(json.getString("country_code"));
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            filter = null;
        }
        completed = true;
        if(!isReleased())
            listener.onSelected(filter);
    }
}
