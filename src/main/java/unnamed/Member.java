package unnamed;

/** A question the user asked, with its recipient (one row of entertainment/ask/sent). */
public final class Member
{

    private String id;
    private String question;
    private String answer;
    private String recipientId;
    private String nick;
    private String age;
    private String gender;
    private String city;
    private String country;
    private String large;
    private String lookingFor;
    private String jid;
    private String friend;

    public static Member fromJson(JsonObject json) throws JsonException
    {
        Member item = new Member();
        item.id = json.getString("id");
        item.question = json.getString("question");
        item.answer = json.getString("answer");
        item.recipientId = json.getString("recipient_id");
        item.nick = json.getString("recipient_nick");
        item.age = json.getString("recipient_age");
        item.gender = json.getString("recipient_gender");
        item.city = json.getString("recipient_city");
        item.country = json.getString("recipient_country");
        item.large = json.getString("recipient_large");
        item.lookingFor = json.getString("recipient_looking_for");
        item.jid = json.getString("recipient_jid");
        item.friend = json.getString("recipient_friend");
        return item;
    }

    public final String getId()
    {
        return recipientId;
    }

    public final String getUserId()
    {
        return recipientId;
    }

    public final String getName()
    {
        return nick;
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

    public final String getTitle()
    {
        return question;
    }

    public final String getBody()
    {
        return nick;
    }

    public final String getTags()
    {
        return answer;
    }

}
