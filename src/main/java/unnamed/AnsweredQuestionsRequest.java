package unnamed;

import java.util.Vector;

import com.norritro.eskimi.SessionStore;

/**
 * One page of the questions the user answered, each with its asker, as ParamHolder rows: 1 and 2
 * asker id, 3 nick, 4 answer, 5 question, 6 friend status, 7 age, 8 gender, 9 city, 10 country,
 * 11 large photo URL, 12 looking for.
 */
public final class AnsweredQuestionsRequest extends HttpRequest
{

    private static final AccessToken tokenSource = SessionStore.getInstance();
    private final MessageHandler listener;
    private final int page;

    public AnsweredQuestionsRequest(MessageHandler listener, int page)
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
            if(error != null && error.length() > 0)
            {
                completed = true;
                listener.onError(error);
                return;
            }
            hasMore = json.getString("has_more");
            JsonArray list = json.getArray("list");
            for(int i = 0; i < list.size(); i++)
            {
                JsonObject item = list.getObject(i);
                ParamHolder row = new ParamHolder();
                row.setSlot1(item.getString("sender_id"));
                row.setSlot2(item.getString("sender_id"));
                row.setSlot3(item.getString("sender_nick"));
                row.setSlot4(item.getString("answer"));
                row.setSlot5(item.getString("question"));
                row.setSlot6(item.getString("sender_friend"));
                row.setSlot7(item.getString("sender_age"));
                row.setSlot8(item.getString("sender_gender"));
                row.setSlot9(item.getString("sender_city"));
                row.setSlot10(item.getString("sender_country"));
                row.setSlot11(item.getString("sender_large"));
                row.setSlot12(item.getString("sender_looking_for"));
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
        completed = true;
        if(!isReleased())
            listener.onMessages(rows, hasMore);
    }
}
