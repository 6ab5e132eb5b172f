/*
 * Loads account counters with a GET that carries the session token in the query. The reply fills a
 * ProfileStats: coins becomes the balance, coins_new the bonus, messages the message count,
 * questions the for-me count and qa_answers the by-me count. A server error text goes to
 * onFailure. Empty, null or unparsable replies and failed lookups call onItem with null.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class ProfileStatsRequest extends HttpRequest
{

    private static final AccessToken tokenSource;
    private ProfileStatsListener listener;

    public ProfileStatsRequest(ProfileStatsListener listener)
    {
        this.listener = listener;
    }

    public final String getUrl()
    {
        return (new StringBuffer()).append("https://api.social.example/v1/profile/stats?access_token=").append(tokenSource.getToken()).toString();
    }

    public final void handleResponse(byte response[])
    {
        if(response == null || response.length == 0)
        {
            completed = true;
            listener.onItem(null);
            return;
        }
        // Decodes with the platform default charset rather than through replyText's UTF-8.
        String text = new String(response);
        ProfileStats stat;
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
                listener.onItem(null);
                return;
            }

            String success = root.getString("success");
            String error = root.getString("error");
            if(error != null && error.length() > 0)
            {
                // Server errors reach onFailure, not onItem, and no stats object is built.
                listener.onFailure(error);
                completed = true;
                return;
            }
            stat = new ProfileStats();
            String activity = root.getString("activity");
            String coins = root.getString("coins");
            stat.setBalance(coins);
            String coinsNew = root.getString("coins_new");
            stat.setBonus(coinsNew);
            String comments = root.getString("comments");
            String messages = root.getString("messages");
            stat.setMessageCount(messages);
            String questions = root.getString("questions");
            stat.setForMeCount(questions);
            String visits = root.getString("visits");
            String votes = root.getString("votes");
            String qaAnswers = root.getString("qa_answers");
            stat.setByMeCount(qaAnswers);
        }
        catch(JsonException e)
        {
            e.printStackTrace();
            completed = true;
            listener.onItem(null);
            return;
        }
        completed = true;
        // A released request still ends completed but its stats are not passed on, while the
        // onItem(null) failure paths above call back regardless of release.
        if(!isReleased())
        {
            listener.onItem(stat);
        }
    }

    static
    {
        tokenSource = SessionStore.getInstance();
    }
}
