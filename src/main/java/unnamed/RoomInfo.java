/*
 * A room's jid and name. parse fills a blank instance from the JSON keys of the same names and
 * lets any JsonException from the reader pass up.
 */
package unnamed;

public final class RoomInfo {
    private String jid;
    private String name;

    public RoomInfo() {
    }

    public RoomInfo(String jid, String name) {
        this.jid = jid;
        this.name = name;
    }

    public final String getJid() {
        return this.jid;
    }

    public final String getName() {
        return this.name;
    }

    public static RoomInfo parse(JsonObject json) throws JsonException {
        RoomInfo info = new RoomInfo();
        info.jid = json.getString("jid");
        info.name = json.getString("name");
        return info;
    }
}
