/*
 * Fetches one page of answered questions from the API and turns the JSON reply into AnswerRow
 * objects for an AnsweredQuestionsListener. getUrl builds the request with the current session
 * token and page number. handleResponse parses the reply and sets completed on every path. It then
 * reports either the rows with the has_more flag, an error text, or a null pair for an empty or
 * unparsable reply.
 */
package unnamed;

import java.util.Vector;

import com.norritro.eskimi.SessionStore;

/**
 * One page of the questions the user answered, each with its asker, as AnswerRow rows: the
 * asker id (as sender and profile id), nick, answer, question, friend status, age, gender, city,
 * country, large photo URL and looking for.
 */
public final class AnsweredQuestionsRequest extends HttpRequest
{

    /**
     * Shared by all instances. The token is read on each getUrl call, so a refreshed token is used
     * by the next request.
     */
    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final AnsweredQuestionsListener listener;
    private final int page;

    public AnsweredQuestionsRequest(AnsweredQuestionsListener listener, int page)
    {
        this.listener = listener;
        this.page = page;
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/entertainment/ask/answered?access_token=" + tokenSource.getToken() + "&page=" + page;
    }

    public final void handleResponse(byte[] data)
    {
        // A missing or empty body gives the same onMessages(null, null) as a JSON failure, so the
        // listener cannot tell the two apart.
        if(data == null || data.length == 0)
        {
            completed = true;
            listener.onMessages(null, null);
            return;
        }
        Vector rows = new Vector();
        String hasMore;
        try
        {
            JsonObject json = new JsonObject(replyText(data));
            String error = json.getString("error");
            // A non-empty "error" field ends the request through onError, and no rows are built.
            if(error != null && error.length() > 0)
            {
                completed = true;
                listener.onError(error);
                return;
            }
            // The flag stays as text. AnswersPageResultsShownTask shows the next-page button only
            // when it equals "1".
            hasMore = json.getString("has_more");
            JsonArray list = json.getArray("list");
            for(int i = 0; i < list.size(); i++)
            {
                JsonObject item = list.getObject(i);
                AnswerRow row = new AnswerRow();
                row.setSenderId(item.getString("sender_id"));
                row.setProfileId(item.getString("sender_id"));
                row.setSenderNick(item.getString("sender_nick"));
                row.setAnswer(item.getString("answer"));
                row.setQuestion(item.getString("question"));
                row.setFriendStatus(item.getString("sender_friend"));
                row.setAge(item.getString("sender_age"));
                row.setGender(item.getString("sender_gender"));
                row.setCity(item.getString("sender_city"));
                row.setCountry(item.getString("sender_country"));
                row.setLarge(item.getString("sender_large"));
                row.setLookingFor(item.getString("sender_looking_for"));
                rows.addElement(row);
            }
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            completed = true;
            listener.onMessages(null, null);
            return;
        }
        // Only this success path checks isReleased, and the error and null paths call the listener
        // either way.
        completed = true;
        if(!isReleased())
            listener.onMessages(rows, hasMore);
    }
}
