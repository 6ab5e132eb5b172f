package unnamed;

import com.norritro.eskimi.SessionStore;

public final class ProfileFetchRequest extends HttpRequest
{

    private static final AccessToken tokenSource;
    private ResultListener listener;

    public ProfileFetchRequest(ResultListener listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        (new StringBuffer()).append("https://api.social.example/v1/profile/edit?access_token=").append(tokenSource.getToken()).append("&fields=").append("id+nick+name+thumbnail+birthday+gender+country+city+lang+jid+age+large+looking_for+url").toString();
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
                listener.onFetchError(error);
                completed = true;
                return;
            }
            JsonObject root2 = root;
            result  = new ProfileData();
            String id = root2.optString("id");
            String nick = root2.optString("nick");
            result.setNick(nick);
            String name = root2.optString("name");
            String userpic = root2.optString("thumbnail");
            String birthday = root2.optString("birthday");
            result.setBirthday(birthday);
            String gender = root2.optString("gender");
            result.setGender(gender);
            String country = root2.optString("country");
            result.setCountry(country);
            result.setCountryName(root2.optString("country_name"));
            String lang = root2.optString("lang");
            String url = root2.optString("url");
            String jid = root2.optString("jid");
            String city = root2.optString("city_name");
            result.setCity(city);
            String looking = root2.optString("looking_for");
            result.setLookingFor(looking);
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            completed = true;
            listener.onFetchError(null);
            return;
        }
        completed = true;
        listener.onResult(result);
        System.gc();
    }

    static
    {
        tokenSource = SessionStore.getInstance();
    }
}
