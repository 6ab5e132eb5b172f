/*
 * Builds a POST request that blocks one user and reports the reply to a BlockUserListener. getBody
 * sends the session's access token and the stored user id as form fields. handleResponse decodes
 * the reply as JSON, calls onClose when "success" is non-empty and otherwise calls onMessage with
 * the error text or null, setting completed on every path.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class BlockUserRequest extends HttpRequest {

	/**
	 * Static, so every instance reads the token from the same session store, and it is read when
	 * getBody runs rather than at construction.
	 */
	private static final AccessToken tokenProvider = SessionStore.getInstance();

	private BlockUserListener callback;

	private String userId;

	public BlockUserRequest(String userId, BlockUserListener callback) {
		super();

		this.callback = callback;

		this.userId = userId;

	}

	public final String getMethod() {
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
		String response = new String(result);

		try {
			JsonObject json;

			try {
				json = new JsonObject(response);
			} catch (JsonException exc) {
				exc.printStackTrace();
				completed = true;
				callback.onMessage(null);
				return;
			}

			String success = json.getString("success");
			String errorString = json.getString("error");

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

	public final String getBody() {
		return "access_token=" + tokenProvider.getToken() + "&id=" + userId;
	}

	public final String getUrl() {
		return "https://api.chatservice.example/v1/profile/violent/block";
	}
}
