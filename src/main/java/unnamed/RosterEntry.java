/*
 * Holds a contact's jid and group and sends XMPP roster stanzas over the active session.
 * sendRosterSet writes a roster set IQ that adds the contact under its group, optionally followed
 * in the same write by a subscribe presence. sendSubscribe writes only the presence. Every
 * attribute and text value passes through escapeXml first.
 */
package unnamed;

public class RosterEntry {
	private String jid, group;
	/**
	 * Static, so one image is shared by every entry and returned by each getAvatar call.
	 */
	public static Image2 avatar;

	public RosterEntry() {

	}

	public static void sendRosterSet(JabberId jabberId, boolean sendSubscribe) {
		String iq = "<iq from='" + escapeXml(Settings.account.getFullJid()) + "' "
				+ "type='set' id='Set_roster'>"
				+ "<query xmlns='jabber:iq:roster'>"
				+ "<item jid='" + escapeXml(jabberId.getFullJid()) + "' name='"
				+ escapeXml(jabberId.getBareJid()) + "'>" + "<group>" + escapeXml(jabberId.group)
				+ "</group>" + "</item>" + "</query>" + "</iq>";
		// poslati i prezence subscribe
		if (sendSubscribe)
			iq += "<presence from='" + escapeXml(Settings.account.getFullJid()) + "' to='"
					+ escapeXml(jabberId.getFullJid()) + "' type='subscribe'/>";

		Settings.activeSession.write(iq);
	}

	public static void sendSubscribe(JabberId jabberId) {
		String iq = "<presence from='" + escapeXml(Settings.account.getFullJid())
				+ "' to='" + escapeXml(jabberId.getFullJid()) + "' type='subscribe'/>";
		Settings.activeSession.write(iq);
	}

	private static String escapeXml(String value) {
		// String.valueOf turns null into the text "null" instead of failing; for example "a<b"
		// becomes "a&lt;b".
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\'': sb.append("&apos;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public RosterEntry(String jid, String group) {
		this.jid = jid;
		this.group = group;
	}

	public Image2 getAvatar() {
		return avatar;
	}

	public String getJid() {
		return jid;
	}

	public String getGroup() {
		return group;
	}

}
