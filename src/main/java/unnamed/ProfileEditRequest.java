/*
 * Posts profile changes with the session's access token and only the fields that are not null,
 * then reports the JSON reply to a ProfileEditListener. Empty data, unparsable JSON or an
 * exception gives onError(null). A non-empty error field gives onError with that text. Anything
 * else counts as success and calls onFinished.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class ProfileEditRequest extends HttpRequest {
    private static final AccessToken accessToken = SessionStore.getInstance();
    private String birthday;
    private String cityId;
    private String country;
    private String gender;
    private ProfileEditListener listener;
    private String lookingFor;
    private String nick;

    public ProfileEditRequest(ProfileEditListener listener, String nick, String birthday, String gender, String country, String cityId, String lookingFor) {
        this.listener = listener;
        this.nick = nick;
        this.birthday = birthday;
        this.gender = gender;
        this.country = country;
        this.cityId = cityId;
        this.lookingFor = lookingFor;
    }

    public final void handleResponse(byte[] data) {
        if (data == null || data.length == 0) {
            this.completed = true;
            this.listener.onError(null);
            return;
        }
        String response = new String(data);
        try {
            JsonObject json;
            try {
                json = new JsonObject(response);
            } catch (JsonException e1) {
                e1.printStackTrace();
                this.completed = true;
                this.listener.onError(null);
                return;
            }
            json.getString("success");
            String error = json.getString("error");
            // Only the error field decides failure, so a reply of {} parses and reaches
            // onFinished.
            if (error != null && error.length() > 0) {
                this.listener.onError(error);
                this.completed = true;
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.completed = true;
            this.listener.onError(null);
            return;
        }
        // completed is set before the listener is told of success.
        this.completed = true;
        this.listener.onFinished();
        System.gc();
    }

    public final String getUrl() {
        return "https://api.social.example/v1/profile/edit?";
    }

    public final String getMethod() {
        return "POST";
    }

    public final String getBody() {
        // Each field is URL-encoded and appended in a fixed order, and only when it is not null.
        // An empty string still adds its key with an empty value. With only nick set, the body is
        // access_token=<token>&nick= followed by the encoded nick.
        return new StringBuffer().append("access_token=").append(accessToken.getToken()).append(this.nick != null ? new StringBuffer().append("&nick=").append(UrlEncoder.encode(this.nick)).toString() : "").append(this.birthday != null ? new StringBuffer().append("&birthday=").append(UrlEncoder.encode(this.birthday)).toString() : "").append(this.gender != null ? new StringBuffer().append("&gender=").append(UrlEncoder.encode(this.gender)).toString() : "").append(this.country != null ? new StringBuffer().append("&country=").append(UrlEncoder.encode(this.country)).toString() : "").append(this.cityId != null ? new StringBuffer().append("&city_id=").append(UrlEncoder.encode(this.cityId)).toString() : "").append(this.lookingFor != null ? new StringBuffer().append("&looking_for=").append(UrlEncoder.encode(this.lookingFor)).toString() : "").toString();
    }
}
