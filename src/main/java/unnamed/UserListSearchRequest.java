/*
 * Fetches one page of member search results, filtered by nickname when one is given, with the
 * session's access token in the URL. handleResponse parses the JSON reply into UserProfile objects
 * and passes them, with the has_more text, to the SearchResultListener. An empty reply, malformed
 * JSON, a missing has_more or a non-empty error field goes to onError instead. completed is set on
 * each exit path, and onList is skipped once the request is released.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UserListSearchRequest extends HttpRequest {
	private final static AccessToken tokenProvider;
	private final String nickname;
	private int pageNumber;

	static {
		// Shared by all instances and read again in every getUrl, so each URL carries the token
		// current at that moment.
		tokenProvider = com.norritro.eskimi.SessionStore.getInstance();
	}

	private final SearchResultListener callback;

	public UserListSearchRequest(String nick, SearchResultListener listener, int page) {
		callback = listener;
		nickname = nick;
		pageNumber = page;
	}

	public final void handleResponse(byte data[]) {
		if (data == null || data.length == 0) {
			completed = true;
			callback.onError(null);
			return;
		} else {
			String response = replyText(data);
			parseResponse(response);
			return;
		}
	}

	public final String getMethod() {
		return "GET";
	}

	private void parseResponse(String s) {
		JsonObject json;
		String hasMore;
		JsonArray array;
		try {
			json = new JsonObject(s);
			try {
				// A reply without has_more counts as a failure with no message, before the error
				// field is even looked at.
				hasMore = json.getString("has_more");
			} catch (JsonException e) {
				e.printStackTrace();
				completed = true;
				callback.onError(null);
				return;
			}
			String success = json.getString("success");
			String error = json.getString("error");
			// A non-empty error reports the server's text; the other failures call onError(null),
			// so null means no message.
			if (error != null && error.length() > 0) {
				callback.onError(error);
				completed = true;
				return;
			}
			array = json.getArray("list");
		} catch (JsonException e) {
			e.printStackTrace();
			completed = true;
			callback.onError(null);
			return;
		}
		Vector profiles = new Vector();
		int len = array.size();
		// Entries that fail to parse are dropped, so the vector can be shorter than the list; an
		// empty list still reaches onList as an empty vector.
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				try {
					JsonObject item = array.getObject(i);
					UserProfile profile = UserProfile.parseProfile(item);
					profiles.addElement(profile);
				} catch (JsonException e) {
					// entries that fail to parse are skipped
				}
			}
		}
		completed = true;
		if (!isReleased()) {

			callback.onList(profiles, hasMore);
		}
	}

	public final String getUrl() {
		String logLine = "Ur " + "https://api.social.example/v1/members/search?access_token=" + tokenProvider.getToken()
				+ ((nickname != null && nickname.length() > 0) ? ("&nick=" + encodeParam(nickname)) : "") + "&page=" + pageNumber
				+ "&fields=id+name+nick+age+gender+city_name+country_name+large+looking_for+online+status+thumb+jid+friend";
		// The nick parameter appears only for a non-empty nickname; the requested field names are
		// joined with '+'.
		return "https://api.social.example/v1/members/search?access_token=" + tokenProvider.getToken()
				+ ((nickname != null && nickname.length() > 0) ? ("&nick=" + encodeParam(nickname)) : "") + "&page=" + pageNumber
				+ "&fields=id+name+nick+age+gender+city_name+country_name+large+looking_for+online+status+thumb+jid+friend";
	}

	/**
	 * Percent-encodes the UTF-8 bytes, leaving letters, digits and "-_.~" as they are; a space
	 * becomes %20, unlike UrlEncoder's '+'. Example: "a é" gives "a%20%C3%A9".
	 */
	private static String encodeParam(String value) {
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		String hex = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~') {
				sb.append((char) b);
			} else {
				sb.append('%');
				// b is 0 to 255 after the mask, so the high and low nibbles each index one of the
				// 16 hex digits.
				sb.append(hex.charAt(b >> 4));
				sb.append(hex.charAt(b & 0x0f));
			}
		}
		return sb.toString();
	}
}
