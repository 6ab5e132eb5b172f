/*
 * Fetches at most one question asked to the user and reports it through a QuestionLoadListener.
 * getUrl builds the request, and handleResponse parses the reply and calls at most one listener
 * method for it.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

/** Loads the next question asked to the user; null when there is none (RandomQuestionRequest: a random one). */
public class ReceivedQuestionRequest extends HttpRequest
{

    /**
     * Static and shared with subclasses such as RandomQuestionRequest, whose URL also reads the
     * token from it.
     */
    static final AccessToken tokenSource = SessionStore.getInstance();
    private final QuestionLoadListener listener;

    public ReceivedQuestionRequest(QuestionLoadListener listener)
    {
        this.listener = listener;
    }

    public String getUrl()
    {
        return "https://api.social.example/v1/entertainment/ask/received?access_token=" + tokenSource.getToken() + "&limit=1";
    }

    public final void handleResponse(byte[] data)
    {
        // Set before any branch, so every return path below leaves the request marked completed.
        completed = true;
        if(data == null || data.length == 0)
        {
            listener.onQuestionLoadFailed(null);
            return;
        }
        ReceivedQuestion question = null;
        try
        {
            JsonObject json = new JsonObject(replyText(data));
            String error = json.getString("error");
            if(error != null && error.length() > 0)
            {
                listener.onQuestionLoadFailed(error);
                return;
            }
            JsonArray list = json.getArray("list");
            // An empty list leaves question null, which is then reported as a successful load of
            // nothing.
            if(list.size() > 0)
                question = ReceivedQuestion.fromJson(list.getObject(0));
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            listener.onQuestionLoadFailed(null);
            return;
        }
        // Only the success path checks isReleased; failures are reported either way.
        if(!isReleased())
            listener.onQuestionLoaded(question);
    }
}
