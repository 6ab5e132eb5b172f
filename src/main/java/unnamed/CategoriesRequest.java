/*
 * Builds an authenticated GET request for the public room categories and turns the JSON reply into
 * a Vector of ChatCategory objects for a CategoriesCallback. handleResponse decodes the body and
 * hands it to parseCategories. A non-empty "error" field goes to onFailure. Malformed JSON reports
 * null to onListLoaded. A successful parse reports the list unless the request has been released.
 * Every outcome sets the inherited completed flag.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

import java.util.Vector;

public final class CategoriesRequest extends HttpRequest
{
	/**
	 * Static, so every instance shares it; the token is read each time getUrl builds the URL, not
	 * when the request is constructed.
	 */
	private static final AccessToken tokenProvider = SessionStore.getInstance();
	private final CategoriesCallback listener;

	public CategoriesRequest(CategoriesCallback listener)
	{
		this.listener = listener;
	}

	public final void handleResponse(byte[] data)
	{
		// A missing, empty or unreadable body reports null to onListLoaded.
		if (data == null || data.length == 0)
		{
			completed = true;
			listener.onListLoaded(null);
		}
		else
		{
			parseCategories(replyText(data));
		}
	}

	private void parseCategories(String json)
	{
		JsonObject response;
		try
		{
			try
			{
				response = new JsonObject(json);
			}
			catch (JsonException jre)
			{
				jre.printStackTrace();
				completed = true;
				listener.onListLoaded(null);
				return;
			}

			response.getString("success");

			String error = response.getString("error");
			// A null or empty error string counts as success and parsing continues to the "list"
			// array.
			if (error != null && error.length() > 0)
			{
				listener.onFailure(error);
				completed = true;

				return;
			}

			JsonArray items = response.getArray("list");

			Vector list = new Vector();

			int count = items.size();

			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					// An entry that fails to parse is skipped rather than failing the whole reply,
					// so list indexes can shift; with 3 entries and a bad second one, the callback
					// gets 2 categories.
					try
					{
						JsonObject item = items.getObject(i);
						ChatCategory category = ChatCategory.fromJson(item);

						list.addElement(category);
					}
					catch (JsonException e)
					{

					}
				}
			}

			completed = true;

			// A released request is still marked completed, but its listener is not called.
			if (!isReleased())
				this.listener.onListLoaded(list);
		}
		catch (JsonException jre)
		{
			jre.printStackTrace();
			completed = true;
			listener.onListLoaded(null);
		}
	}

	public final String getMethod()
	{
		return "GET";
	}

	public final String getUrl()
	{
		// The current token is appended as-is after the fixed query prefix, so each call reflects
		// a token refreshed since the last call.
		return new StringBuffer().append("https://api.chat.example/v1/rooms/muc/public/categories?access_token=").append
				(tokenProvider.getToken()).toString();
	}
}
