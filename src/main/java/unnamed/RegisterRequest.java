/*
 * Sends a sign-up as a POST form body holding the stored access token and the URL-encoded nick,
 * password, birthday, gender and country code, then reads the JSON reply. A reply with an id and
 * no error reports success with the submitted nick and password. An empty reply, or one that fails
 * to parse, reports failure with null. Any other reply reports failure with its error text, or an
 * empty string when there is none. Every path sets completed.
 */
package unnamed;

import com.norritro.eskimi.ClientSessionStore;

public final class RegisterRequest extends HttpRequest {
    private final String nick;
    private final String password;
    private final String birthday;
    private final String gender;
    private final String countryCode;
    private final LoginCallback callback;
    /**
     * Fetched once when the class loads and shared by every request.
     */
    private final static AccessToken session = ClientSessionStore.getInstance();
    
    public RegisterRequest(String nick, String password, String birthday, String gender, String countryCode, LoginCallback callback) {
        this.nick = nick;
        this.password = password;
        this.birthday = birthday;
        this.gender = gender;
        this.countryCode = countryCode;
        this.callback = callback;
    }

    public final String getBody() {
        return "access_token=" + session.getToken() + "&" +
               "nick=" + UrlEncoder.encode(nick) + "&" +
               "password=" + UrlEncoder.encode(password) + "&" +
               "birthday=" + UrlEncoder.encode(birthday) + "&" +
               "gender=" + UrlEncoder.encode(gender) + "&" +
               "country_code=" + UrlEncoder.encode(countryCode);
    }
    
    public final void handleResponse(byte[] response) {
        if (response == null || response.length == 0) {
            completed = true;
            callback.onFailure(null);
            return;
        }
        
        // Decoded with the platform default charset.
        String responseStr = new String(response);
        String error = null;
        String id = null;

        try {
            JsonObject jsonObject = new JsonObject(responseStr);

            // Any exception from getString counts as the field being absent.
            try {
                error = jsonObject.getString("error");
            } catch (Exception e) {
                error = null;
            }

            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
                id = null;
            }

            if (error == null && id != null) {
                // Success is reported before completed is set, whereas the failure paths set
                // completed first.
                callback.onSuccess(this.nick, this.password);
                completed = true;
                return;
            }
        } catch (Exception e) {
            completed = true;
            callback.onFailure(null);
            System.gc();
            return;
        }
        
        completed = true;
        callback.onFailure(error != null ? error : "");
        System.gc();
    }

    public final String getUrl() {
        return "https://api.chatapp.example/v1/site/register";
    }

    public final String getMethod() {
        return "POST";
    }
}
