/*
 * Stores thirteen text fields, each with its own getter and setter; no method touches more than
 * its own field, so fields can be filled in any order or only partly.
 */
package unnamed;

/**
 * Plain holder for a user's profile fields. Every field is a String, even age and the online and
 * friend flags. Nothing is validated, and any field stays null until its setter is called.
 */
public final class UserProfileFields {
	
	private String id;
	private String nick;
	private String age;
	private String gender;
	private String thumb;
	/**
	 * Kept as text like the other flags; nothing here turns it into a boolean, so callers compare
	 * the string themselves.
	 */
	private String online;
	private String country;
	private String city;
	private String lookingFor;
	private String large;
	private String jid;
	/**
	 * Same text form as online.
	 */
	private String friend;
	private String status;

	public String getId() {
		return id;
	}
	
	/**
	 * Setters accept any value, null and empty strings included, and overwrite the previous one
	 * without any notification.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getNick() {
		return nick;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public String getAge() {
		return age;
	}
	
	public void setAge(String age) {
		this.age = age;
	}
	
	public String getGender() {
		return gender;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public String getOnline() {
		return online;
	}
	
	public void setOnline(String online) {
		this.online = online;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getLookingFor() {
		return lookingFor;
	}
	
	public void setLookingFor(String lookingFor) {
		this.lookingFor = lookingFor;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}
	
	public String getJid(){
		return jid;
	}
	
	public void setJid(String jid){
		this.jid = jid;
	}
	
	public String getFriend() {
		return friend;
	}
	
	public void setFriend(String friend) {
		this.friend = friend;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
}
