/*
 * Reports a profile by POSTing the session token, the profile id and the URL-encoded reason. The
 * reply leads to exactly one callback. An error text goes to onReportFailed, and a non-empty
 * success value goes to onReportSent. An empty, unparsable or otherwise unrecognised reply goes to
 * onReportFailed with null.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class ReportViolationRequest extends HttpRequest {
	private static final AccessToken tokenSource;
	private ReportListener listener;
	private String reason;
	private String id;

	public ReportViolationRequest(String profileId, String reason,
			ReportListener listener) {
		this.listener = listener;
		this.id = profileId;
		this.reason = reason;
	}

	public final String getMethod() {
		return "POST";
	}

	public final String getUrl() {
		return "https://api.social.example/v1/profile/violent/report";
	}

	public final void handleResponse(byte response[]) {
		if (response == null || response.length == 0) {
			completed = true;
			listener.onReportFailed(null);
			return;
		}
		String res = new String(response);
		try {
			JsonObject root;
			try {
				root = new JsonObject(res);
			} catch (JsonException e) {
				e.printStackTrace();
				completed = true;
				listener.onReportFailed(null);
				return;
			}
			String success = root.getString("success");
			String error = root.getString("error");
			if (error != null && error.length() > 0) {
				listener.onReportFailed(error);
				completed = true;
				return;
			}
			// Any non-empty success value counts, not only "1".
			if (success != null && success.length() > 0) {
				completed = true;
				listener.onReportSent();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			completed = true;
			listener.onReportFailed(null);
			return;
		}
		completed = true;
		listener.onReportFailed(null);
	}

	public final String getBody() {
		// Example: id 7 and reason "spam & abuse" give access_token=T&id=7&reason= followed by the
		// encoded reason; the id is appended as given.
		return (new StringBuffer()).append("access_token=")
				.append(tokenSource.getToken()).append("&id=").append(
						id).append("&reason=").append(UrlEncoder.encode(reason))
				.toString();
	}

	static {
		tokenSource = SessionStore.getInstance();
	}
}
