/*
 * Holds one answered question and the asker's profile fields as plain strings.
 * AnsweredQuestionsRequest fills each row from one list item and hands the rows to its listener.
 * Screens such as AnswersPage then read them through the getters and pass them back in actions.
 */
package unnamed;

/**
 * One row of the questions the user answered, with its asker's details. Each getter returns null
 * until its setter runs. Setters store whatever reference they are given, including null, with no checks. Nothing
 * is synchronized, so an instance shared between threads needs outside locking.
 */
public final class AnswerRow
{

    public final String getSenderId()
    {
        return senderId;
    }

    public final void setSenderId(String value)
    {
        senderId = value;
    }

    /**
     * AnsweredQuestionsRequest sets this from the same "sender_id" value as getSenderId, so both
     * ids are equal for rows built there.
     */
    public final String getProfileId()
    {
        return profileId;
    }

    public final void setProfileId(String value)
    {
        profileId = value;
    }

    public final String getSenderNick()
    {
        return senderNick;
    }

    public final void setSenderNick(String value)
    {
        senderNick = value;
    }

    public final String getAnswer()
    {
        return answer;
    }

    public final void setAnswer(String value)
    {
        answer = value;
    }

    public final String getQuestion()
    {
        return question;
    }

    public final void setQuestion(String value)
    {
        question = value;
    }

    public final String getFriendStatus()
    {
        return friendStatus;
    }

    public final void setFriendStatus(String value)
    {
        friendStatus = value;
    }

    /**
     * The age stays text as received, so callers must parse it before any numeric use.
     */
    public final String getAge()
    {
        return age;
    }

    public final void setAge(String value)
    {
        age = value;
    }

    public final String getGender()
    {
        return gender;
    }

    public final void setGender(String value)
    {
        gender = value;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity(String value)
    {
        city = value;
    }

    public final String getCountry()
    {
        return country;
    }

    public final void setCountry(String value)
    {
        country = value;
    }

    /**
     * Filled from the "sender_large" field of the asker's data.
     */
    public final String getLarge()
    {
        return large;
    }

    public final void setLarge(String value)
    {
        large = value;
    }

    public final String getLookingFor()
    {
        return lookingFor;
    }

    public final void setLookingFor(String value)
    {
        lookingFor = value;
    }

    /**
     * Field order follows the getters, and none of the fields is initialised, so all start as
     * null.
     */
    private String senderId;
    private String profileId;
    private String senderNick;
    private String answer;
    private String question;
    private String friendStatus;
    private String age;
    private String gender;
    private String city;
    private String country;
    private String large;
    private String lookingFor;
}
