package unnamed;

/**
 * One entry of the private-chat inbox (messages/all): the contact, the last message's preview and
 * its unread flag. The flags read with equals() are "" until set.
 */
public final class InboxEntry {
    private String userId;
    private String unread = "";
    private String preview;
    private String nick;
    private String thumb;
    private String xmpp = "";
    private String age;
    private String jid;
    private String gender;
    private String countryName;
    private String large;
    private String lookingFor;
    private String friend = "";

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUnread(String unread) {
        this.unread = unread == null ? "" : unread;
    }

    public final void setPreview(String preview) {
        this.preview = preview;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final void setXmpp(String xmpp) {
        this.xmpp = xmpp == null ? "" : xmpp;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setJid(String jid) {
        this.jid = jid;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public final void setLarge(String large) {
        this.large = large;
    }

    public final void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public final void setFriend(String friend) {
        this.friend = friend == null ? "" : friend;
    }

    public final String getId() {
        return userId;
    }

    public final String getName() {
        return nick;
    }

    public final String getPreview() {
        return preview;
    }

    /** "1" while the conversation has unread messages. */
    public final String getUnread() {
        return unread;
    }

    /** "1" while the contact is online in the chat. */
    public final String getOnline() {
        return xmpp;
    }

    public final String getThumb() {
        return thumb;
    }

    public final String getJid() {
        return jid;
    }

    /** "0" not friends, "1" friends, "2" invited. */
    public final String getFriendStatus() {
        return friend;
    }

    public final String getAge() {
        return age;
    }

    public final String getGender() {
        return gender;
    }

    public final String getCountry() {
        return countryName;
    }

    /** The inbox gives no city: "-", as the profile shows a missing value. */
    public final String getCity() {
        return "-";
    }

    public final String getPhotoUrl() {
        return large;
    }
}
