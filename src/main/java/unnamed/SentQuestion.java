/*
 * Builds a sent question from one JSON object and exposes its text, its answer and the recipient's
 * id and nick; the user id and name here are the recipient's, not the asker's.
 */
package unnamed;

/** A question the user asked, with its recipient (one row of entertainment/ask/sent). */
public final class SentQuestion extends QuestionPerson
{

    private String id;
    private String question;
    private String answer;
    private String recipientId;
    private String nick;

    public static SentQuestion fromJson(JsonObject json) throws JsonException
    {
        // Any JsonException from a read propagates, so no half-filled item is returned.
        SentQuestion item = new SentQuestion();
        item.id = json.getString("id");
        item.question = json.getString("question");
        item.answer = json.getString("answer");
        item.recipientId = json.getString("recipient_id");
        item.nick = json.getString("recipient_nick");
        // Runs after the own fields are set and passes the recipient_ prefix to the inherited
        // reader.
        item.readPerson(json, "recipient_");
        return item;
    }

    public final String getUserId()
    {
        return recipientId;
    }

    public final String getName()
    {
        return nick;
    }

    public final String getQuestion()
    {
        return question;
    }

    public final String getAnswer()
    {
        return answer;
    }

}
