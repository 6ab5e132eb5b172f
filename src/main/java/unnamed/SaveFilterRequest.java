/*
 * POSTs the people filter as a form body. getBody starts with the access token and adds each
 * filter field that is set, URL-encoded. handleResponse turns the reply's error text into one
 * listener call.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

/** Saves the people filter (the fields of LoadFilterRequest; unset ones are not sent). */
public final class SaveFilterRequest extends HttpRequest
{

    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final SaveFilterListener listener;
    private final PeopleFilter filter;

    public SaveFilterRequest(SaveFilterListener listener, PeopleFilter filter)
    {
        this.listener = listener;
        this.filter = filter;
    }

    public final String getMethod()
    {
        return "POST";
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/members/filter/settings";
    }

    public final String getBody()
    {
        StringBuffer body = new StringBuffer();
        body.append("access_token=").append(tokenSource.getToken());
        append(body, "gender", filter.getGender());
        append(body, "age_from", filter.getAgeFrom());
        append(body, "age_to", filter.getAgeTo());
        append(body, "country_code", filter.getCountryCode());
        return body.toString();
    }

    private static void append(StringBuffer body, String name, String value)
    {
        // A null value leaves its pair out, so with only gender set the body is
        // access_token=...&gender=...; an empty string is still sent.
        if(value != null)
            body.append('&').append(name).append('=').append(UrlEncoder.encode(value));
    }

    public final void handleResponse(byte[] data)
    {
        completed = true;
        String error = FriendRejectRequest.errorOf(data);
        // Only an empty error string counts as success; a non-empty one, or null, goes to
        // onDoneWithText.
        if(error != null && error.length() == 0)
            listener.onDone();
        else
            listener.onDoneWithText(error);
    }
}
