/*
 * Holds seven profile strings, each with its own getter and setter and no validation or
 * conversion. Every field starts as null and keeps whatever value was last set, null included.
 */
package unnamed;

/** The editable profile fields read by ProfileFetchRequest. */
public final class ProfileData
{

    private String nick;
    private String birthday;
    private String gender;
    private String country;
    /**
     * Stored apart from country, so setting one of the two never changes the other; a caller that
     * updates both must set each.
     */
    private String countryName;
    private String city;
    private String lookingFor;

    public final String getNick()
    {
        return nick;
    }

    public final void setNick(String nick)
    {
        this.nick = nick;
    }

    public final String getBirthday()
    {
        return birthday;
    }

    public final void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public final String getGender()
    {
        return gender;
    }

    public final void setGender(String gender)
    {
        this.gender = gender;
    }

    public final String getCountry()
    {
        return country;
    }

    public final void setCountry(String country)
    {
        this.country = country;
    }

    public final String getCountryName()
    {
        return countryName;
    }

    public final void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity(String city)
    {
        this.city = city;
    }

    public final String getLookingFor()
    {
        return lookingFor;
    }

    public final void setLookingFor(String lookingFor)
    {
        this.lookingFor = lookingFor;
    }
}
