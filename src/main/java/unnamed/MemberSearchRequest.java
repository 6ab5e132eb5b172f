/*
 * Searches members with a POST whose form body holds the session token, an optional URL-encoded
 * nick fragment, a page number, a fixed list of profile fields and an optional URL-encoded phone
 * number. The reply is decoded as UTF-8, and each entry of its list becomes a UserProfile. The
 * Vector of profiles goes to onMessages together with the has_more text. Empty or unparsable
 * replies reach onMessages with a null list and flag, while a server error goes to onStatus
 * instead.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

import java.util.Vector;

public final class MemberSearchRequest extends HttpRequest
{
	private static final AccessToken tokenSource;
	private boolean hasMsisdn;
	private final MemberSearchCallback listener;
	private String msisdn;
	private String nickPart;
	private int page;

	public MemberSearchRequest(String nickPart, String msisdn,
			MemberSearchCallback listener, int page)
	{
		this.listener = listener;
		this.nickPart = nickPart;
		this.msisdn = msisdn;
		this.page = page;
		// True for any non-null number, including an empty one that getBody leaves out of the
		// body; it and the number are echoed to the listener with each outcome.
		hasMsisdn = msisdn != null;
	}

	public final void handleResponse(byte bytes[])
	{
		if (bytes == null || bytes.length == 0)
		{
			completed = true;
			listener.onMessages(null, null, hasMsisdn,
					hasMsisdn ? msisdn : null);
			return;
		} else
		{
			parseResponse(replyText(bytes));
			return;
		}
	}

	public final String getMethod()
	{
		return "POST";
	}

	public final String getUrl()
	{
		return "https://api.social.example/v1/members/search?";
	}

	public final String getBody()
	{
		// Example: nick "ann", page 2 and no number give
		// access_token=T&nick_part=ann&page=2&fields=..., with no msisdn part; an empty nick is
		// dropped the same way.
		return (new StringBuffer())
				.append("access_token=")
				.append(tokenSource.getToken())
				.append(
						nickPart == null || nickPart.length() <= 0 ? ""
								: (new StringBuffer()).append("&nick_part=")
										.append(UrlEncoder.encode(nickPart)).toString())
				.append("&page=")
				.append(page)
				.append(
						"&fields=id+name+nick+age+gender+city_name+country_name+large+looking_for+online+status+thumb+jid+friend")
				.append(
						msisdn == null || msisdn.length() <= 0 ? ""
								: (new StringBuffer()).append("&msisdn=")
										.append(UrlEncoder.encode(msisdn))
										.toString()).toString();
	}

	private void parseResponse(String response)
	{
		try
		{
			JsonObject root;
			String hasMore;
			try
			{
				root = new JsonObject(response);
				// Read inside the inner try, so a failed has_more lookup is handled like an
				// unparsable reply.
				hasMore = root.getString("has_more");
			} catch (JsonException e)
			{
				e.printStackTrace();
				completed = true;
				listener.onMessages(null, null, hasMsisdn,
						hasMsisdn ? msisdn : null);
				return;
			}
			/* success */root.getString("success");
			String error = root.getString("error");
			if (error != null && error.length() > 0)
			{
				// Server errors stop here without calling onMessages.
				listener.onStatus(error);
				completed = true;
				return;
			}

			JsonArray dataArray = root.getArray("list");

			Vector profiles = new Vector();
			int count = dataArray.size();
			if (count > 0)
			{
				for (int queryIndex = 0; queryIndex < count; queryIndex++)
				{
					try
					{
						JsonObject profileObject = dataArray
								.getObject(queryIndex);
						UserProfile profile = UserProfile
								.parseProfile(profileObject);
						profiles.addElement(profile);
					} catch (JsonException je)
					{
						// A bad entry is skipped, and the other profiles are still delivered.
						je.printStackTrace();
					}
				}
			}

			// Results are withheld once release() has run, but completed is set either way.
			if (!isReleased())
			{
				listener.onMessages(profiles, hasMore, hasMsisdn, msisdn);
			}
			completed = true;
		} catch (JsonException e)
		{
			e.printStackTrace();
			completed = true;
			listener.onMessages(null, null, hasMsisdn,
					hasMsisdn ? msisdn : null);
		}
	}

	static
	{
		tokenSource = SessionStore.getInstance();
	}
}
