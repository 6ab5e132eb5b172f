package unnamed;

/**
 * The people filter (LoadFilterRequest, SaveFilterRequest): gender, age range and country.
 * Every field starts null, and each setter stores its argument as given, null included.
 */
public final class PeopleFilter {

    private String ageFrom;
    private String ageTo;
    private String hint;
    private String countryCode;
    private String gender;
    private String countryName;

    public String getAgeFrom() {
        return ageFrom;
    }

    public void setAgeFrom(String ageFrom) {
        this.ageFrom = ageFrom;
    }

    public String getAgeTo() {
        return ageTo;
    }

    public void setAgeTo(String ageTo) {
        this.ageTo = ageTo;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
