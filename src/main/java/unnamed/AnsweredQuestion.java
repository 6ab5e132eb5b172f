package unnamed;

/** A question asked to the user, with its sender (entertainment/ask/received and ask/random). */
public final class AnsweredQuestion
{

    private String id;
    private String question;
    private String senderId;
    private String senderNick;
    private String age;
    private String gender;
    private String city;
    private String country;
    private String thumb;
    private String large;
    private String lookingFor;
    private String jid;
    private String friend;

    public static AnsweredQuestion fromJson(JsonObject json) throws JsonException
    {
        AnsweredQuestion item = new AnsweredQuestion();
        item.id = json.getString("id");
        item.question = json.getString("question");
        item.senderId = json.getString("sender_id");
        item.senderNick = json.getString("sender_nick");
        item.age = json.getString("sender_age");
        item.gender = json.getString("sender_gender");
        item.city = json.getString("sender_city");
        item.country = json.getString("sender_country");
        item.thumb = json.getString("sender_thumb");
        item.large = json.getString("sender_large");
        item.lookingFor = json.getString("sender_looking_for");
        item.jid = json.getString("sender_jid");
        item.friend = json.getString("sender_friend");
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

    public final String getAge()
    {
        return age;
    }

    public final String getGender()
    {
        return gender;
    }

    public final String getCity()
    {
        return city;
    }

    public final String getCountry()
    {
        return country;
    }

    public final String getAvatarUrl()
    {
        return lookingFor;
    }

    public final String getChatId()
    {
        return large;
    }

    public final String getFriendStatus()
    {
        return friend;
    }

}
