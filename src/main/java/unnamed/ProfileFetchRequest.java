/*
 * Fetches a profile with a GET whose query carries the session token and a fixed field list. The
 * UTF-8 reply is parsed, and its nick, birthday, gender, country code and name, city and
 * looking_for values are copied into a ProfileData. That object goes to onResult after completed
 * is set. A server error text goes to onFetchError. An empty, null or unparsable reply, or a
 * failed field lookup, calls onFetchError with null.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class ProfileFetchRequest extends HttpRequest
{

    private static final AccessToken tokenSource;
    private ProfileFetchListener listener;

    public ProfileFetchRequest(ProfileFetchListener listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        // Token and fields travel in the URL itself, since getBody keeps the inherited null and
        // getMethod the inherited GET.
        return (new StringBuffer()).append("https://api.social.example/v1/profile/edit?access_token=").append(tokenSource.getToken()).append("&fields=").append("id+nick+name+thumbnail+birthday+gender+country+country_name+city_name+lang+jid+age+large+looking_for+url").toString();
    }

    public final void handleResponse(byte response[])
    {
        if(response == null || response.length == 0)
        {
            completed = true;
            listener.onFetchError(null);
            return;
        }
        String text = replyText(response);
        ProfileData result;
        try{
            JsonObject root = null;
            try
            {
                root = new JsonObject(text);
            }
            catch(JsonException e)
            {
                e.printStackTrace();
                completed = true;
                listener.onFetchError(null);
                return;
            }

            String success = root.getString("success");
            String error = root.getString("error");
            if(error != null && error.length() > 0)
            {
                // Error replies stop before any ProfileData is built.
                listener.onFetchError(error);
                completed = true;
                return;
            }
            result  = new ProfileData();
            String id = root.getString("id");
            String nick = root.getString("nick");
            result.setNick(nick);
            String name = root.getString("name");
            String userpic = root.getString("thumbnail");
            String birthday = root.getString("birthday");
            result.setBirthday(birthday);
            String gender = root.getString("gender");
            result.setGender(gender);
            String country = root.getString("country");
            result.setCountry(country);
            result.setCountryName(root.getString("country_name"));
            String lang = root.getString("lang");
            String url = root.getString("url");
            String jid = root.getString("jid");
            String city = root.getString("city_name");
            result.setCity(city);
            String looking = root.getString("looking_for");
            result.setLookingFor(looking);
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            completed = true;
            listener.onFetchError(null);
            return;
        }
        // completed is set before the callback, and unlike the stats request the result is
        // delivered even after release().
        completed = true;
        listener.onResult(result);
        System.gc();
    }

    static
    {
        tokenSource = SessionStore.getInstance();
    }
}
