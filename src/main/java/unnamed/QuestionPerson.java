/*
 * Abstract base holding eight strings about a person; readPerson fills them together from one JSON
 * object, and the getters return them unchanged.
 */
package unnamed;

/** The other member of a question as entertainment/ask lists it: its fields under a prefix (sender_ or recipient_). */
public abstract class QuestionPerson
{

    private String age;
    private String gender;
    private String city;
    private String country;
    private String large;
    private String lookingFor;
    private String jid;
    private String friend;

    /**
     * Each key is the prefix followed by the field name, so the prefix "sender_" reads
     * "sender_looking_for" into lookingFor. A JsonException from any read propagates out, and the
     * fields read before it keep their new values.
     */
    final void readPerson(JsonObject json, String prefix) throws JsonException
    {
        age = json.getString(prefix + "age");
        gender = json.getString(prefix + "gender");
        city = json.getString(prefix + "city");
        country = json.getString(prefix + "country");
        large = json.getString(prefix + "large");
        lookingFor = json.getString(prefix + "looking_for");
        jid = json.getString(prefix + "jid");
        friend = json.getString(prefix + "friend");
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

    public final String getLookingFor()
    {
        return lookingFor;
    }

    public final String getLarge()
    {
        return large;
    }

    public final String getFriendStatus()
    {
        return friend;
    }
}
