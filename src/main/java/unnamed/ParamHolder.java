package unnamed;

/**
 * One row of the questions the user answered, with its asker's details. Each getter returns null
 * until its setter runs. Setters store whatever reference they are given, including null, with no checks. Nothing
 * is synchronized, so an instance shared between threads needs outside locking.
 */
public final class ParamHolder
{

    public final String getSenderId()
    {
        return senderId;
    }

    public final void setSenderId(String str)
    {
        senderId = str;
    }

    public final String getProfileId()
    {
        return profileId;
    }

    public final void setProfileId(String str)
    {
        profileId = str;
    }

    public final String getSenderNick()
    {
        return senderNick;
    }

    public final void setSenderNick(String str)
    {
        senderNick = str;
    }

    public final String getAnswer()
    {
        return answer;
    }

    public final void setAnswer(String str)
    {
        answer = str;
    }

    public final String getQuestion()
    {
        return question;
    }

    public final void setQuestion(String str)
    {
        question = str;
    }

    public final String getFriendStatus()
    {
        return friendStatus;
    }

    public final void setFriendStatus(String str)
    {
        friendStatus = str;
    }

    public final String getAge()
    {
        return age;
    }

    public final void setAge(String str)
    {
        age = str;
    }

    public final String getGender()
    {
        return gender;
    }

    public final void setGender(String str)
    {
        gender = str;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity(String str)
    {
        city = str;
    }

    public final String getCountry()
    {
        return country;
    }

    public final void setCountry(String str)
    {
        country = str;
    }

    public final String getLarge()
    {
        return large;
    }

    public final void setLarge(String str)
    {
        large = str;
    }

    public final String getLookingFor()
    {
        return lookingFor;
    }

    public final void setLookingFor(String str)
    {
        lookingFor = str;
    }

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
