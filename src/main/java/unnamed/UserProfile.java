/*
 * Read-only holder for one user's profile as string fields, filled only by parseProfile from a
 * JSON object; every value, age and online included, stays as the text the server sent.
 */
package unnamed;

public final class UserProfile{

    private String id;
    private String nick;
    private String age;
    private String gender;
    private String thumb;
    private String online;
    private String country;
    private String city;
    private String lookingFor;
    private String large;
    private String jid;
    private String friend;

    public final String getId() {
        return id;
    }

    public final String getNick() {
        return nick;
    }

    public final String getAge() {
        return age;
    }

    public final String getGender() {
        return gender;
    }

    public final String getThumb() {
        return thumb;
    }

    public final String getOnline() {
        return online;
    }

    public final String getCountry() {
        return country;
    }

    public final String getCity() {
        return city;
    }

    public final String getLookingFor() {
        return lookingFor;
    }

    public final String getLarge() {
        return large;
    }

    public final String getJid() {
        return jid;
    }

    public final String getFriend() {
        return friend;
    }

    /**
     * Reads each key with getString and stores it in its field, with city_name and country_name
     * going to city and country; a JsonException from any key propagates and no profile is
     * returned. Keys other than those read here are not copied.
     */
    public static UserProfile parseProfile(JsonObject json) throws JsonException{
        UserProfile profile = new UserProfile();
        profile.id = json.getString("id");
        profile.age = json.getString("age");
        profile.city = json.getString("city_name");
        profile.country = json.getString("country_name");
        profile.gender = json.getString("gender");
        profile.large = json.getString("large");
        profile.lookingFor = json.getString("looking_for");
        profile.nick = json.getString("nick");
        profile.online = json.getString("online");
        json.getString("status");
        profile.thumb = json.getString("thumb");
        profile.jid = json.getString("jid");
        profile.friend = json.getString("friend");
       
        return profile;

    }
    
    
   

}
