package unnamed;

import com.norritro.eskimi.SessionStore;

/** Loads a random question for the user to answer; null when there is none. */
public final class RandomQuestionRequest extends HttpRequest
{

    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final ConnectionListener2 listener;

    public RandomQuestionRequest(ConnectionListener2 listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        return "http://api.social.example/v1/entertainment/ask/random?access_token=" + tokenSource.getToken();
    }

    public final void handleResponse(byte[] data)
    {
        completed = true;
        if(data == null || data.length == 0)
        {
            listener.onRandomQuestionFailed(null);
            return;
        }
        AnsweredQuestion question = null;
        try
        {
            JsonObject json = new JsonObject(new String(data));
            String error = json.getString("error");
            if(error != null && error.length() > 0)
            {
                listener.onRandomQuestionFailed(error);
                return;
            }
            JsonArray list = json.getArray("list");
            if(list.size() > 0)
                question = AnsweredQuestion.fromJson(list.getObject(0));
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            listener.onRandomQuestionFailed(null);
            return;
        }
        if(!isReleased())
            listener.onQuestionLoaded(question);
    }
}
