package unnamed;

import com.norritro.eskimi.SessionStore;

public final class BlockUserRequest extends HttpRequest {

	private static final AccessToken tokenProvider = SessionStore.getInstance();

	private StatusListener callback;

	private java.lang.String userId;

	public BlockUserRequest(java.lang.String userId, StatusListener core) {
		super();

		callback = core;

		this.userId = userId;

	}

	public final java.lang.String getMethod() {
		return "POST";
	}

	/**
	 * Empty, null or unreadable replies report onMessage(null). A non-empty error wins over
	 * success. If neither is present, onMessage(null) is reported too.
	 */
	public final void handleResponse(byte[] result) {
		if (result == null || result.length == 0) {
			completed = true;
			callback.onMessage(null);
			return;
		}
		java.lang.String headerText = new java.lang.String(result);

		try {
			JsonObject json;

			try {
				json = new JsonObject(headerText);
			} catch (JsonException exc) {
				exc.printStackTrace();
				completed = true;
				callback.onMessage(null);
				return;
			}

			java.lang.String success = json.getString("success");
			java.lang.String errorString = json.getString("error");

			if (errorString != null && errorString.length() > 0) {
				callback.onMessage(errorString);
				completed = true;
				return;
			}
			if (success != null && success.length() > 0) {
				completed = true;
				callback.onClose();
				return;
			}

		} catch (Exception exc) {
			exc.printStackTrace();
			completed = true;
			callback.onMessage(null);
			return;
		}

		completed = true;
		callback.onMessage(null);
	}

	public final java.lang.String getBody() {
		// Form-encoded as access_token=<token>&id=<userId>.
		return "access_token=" + tokenProvider.getToken() + "&id=" + userId;
	}

	public final java.lang.String getUrl() {
		return "https://api.chatservice.example/v1/profile/violent/block";
	}
}
