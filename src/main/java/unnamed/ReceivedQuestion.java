/*
 * Holds one received question read from a JSON list item. fromJson copies the id, text and sender
 * fields and lets QuestionPerson read the sender_-prefixed person fields. The getters return those
 * values unchanged.
 */
package unnamed;

/** A question asked to the user, with its sender (entertainment/ask/received and ask/random). */
public final class ReceivedQuestion extends QuestionPerson
{

    private String id;
    private String question;
    private String senderId;
    private String senderNick;
    private String thumb;

    /**
     * Throws JsonException when the object cannot be read. No field is checked for presence here.
     */
    public static ReceivedQuestion fromJson(JsonObject json) throws JsonException
    {
        ReceivedQuestion item = new ReceivedQuestion();
        item.id = json.getString("id");
        item.question = json.getString("question");
        item.senderId = json.getString("sender_id");
        item.senderNick = json.getString("sender_nick");
        item.readPerson(json, "sender_");
        item.thumb = json.getString("sender_thumb");
        return item;
    }

    public final String getId()
    {
        return id;
    }

    public final String getQuestion()
    {
        return question;
    }

    /**
     * Returns the sender's id, not the id of the user who received the question.
     */
    public final String getUserId()
    {
        return senderId;
    }

    public final String getSenderNick()
    {
        return senderNick;
    }

    public final String getSenderThumbnail()
    {
        return thumb;
    }

}
