package unnamed;

public final class UserInfo {
    private String jid;
    private String name;

    public UserInfo() {
    }

    public UserInfo(String jid, String name) {
        this.jid = jid;
        this.name = name;
    }

    public final String getJid() {
        return this.jid;
    }

    public final String getName() {
        return this.name;
    }

    public static UserInfo parse(JsonObject json) throws JsonException {
        UserInfo info = new UserInfo();
        info.jid = json.getString("jid");
        info.name = json.getString("name");
        return info;
    }
}
