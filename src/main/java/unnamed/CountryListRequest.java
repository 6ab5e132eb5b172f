/*
 * Fetches the full country list with a GET request and turns the JSON reply into a Vector of
 * NamedCode entries for a CountryListListener. The URL carries the client session token when the
 * two-argument constructor gets true, otherwise the user session token. Every failure marks the
 * request completed and calls onCountryError, with the server's text only when the reply has a
 * non-empty error field.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;
import com.norritro.eskimi.ClientSessionStore;

import java.util.Vector;

public final class CountryListRequest extends HttpRequest {
  private boolean useClientToken;
  private CountryListListener callback;

  private static final AccessToken userToken = SessionStore.getInstance();
  private static final AccessToken clientToken = ClientSessionStore.getInstance();

  public CountryListRequest(CountryListListener callback) {
    this(callback,false);
  }

  public CountryListRequest(CountryListListener callback,boolean useClientToken) {
    this.callback = callback;
    this.useClientToken = useClientToken;    
  }

  /**
   * The token is read when the URL is built, not when the request is constructed.
   */
  public final String getUrl() {
    StringBuffer buf = new StringBuffer();
    buf.append("https://api.social.example/v1/location/country/all?access_token=");
    buf.append(useClientToken ? clientToken.getToken() : userToken.getToken());

        return buf.toString();
  }

   public final void handleResponse(byte[] data) {
    if (data == null || data.length == 0) {
      completed = true;

       callback.onCountryError(null);

      return;
    }

    parseCountries(replyText(data));
  }

  /*
   * Parses the "countries" array of the JSON response into items.
   */
  private void parseCountries(String response) {
    JsonObject json = null;
    JsonArray countries = null;

    // A JsonException while parsing, reading has_more or reading the countries array ends the
    // request with a null error message.
    try {
      try {
        json = new JsonObject(response);
        json.getString("has_more");
      } catch (JsonException e) {
        completed = true;
        callback.onCountryError(null);
        return;
      }


      json.getString("success");
      String error=json.getString("error");

      if(error!=null && error.length()>0){
	callback.onCountryError(error);
	completed = true;

	return;
      }

      countries = json.getArray("countries");
    } catch (JsonException e1) {
      completed = true;
      callback.onCountryError(null);
      return;
    }

    Vector countryList = new Vector();
    int size = countries.size();
    if (size > 0) {
      // Elements that fail to convert are skipped, so the result can be shorter than the array, or
      // empty.
      for (int i = 0; i < size; i++) {
        try {
          JsonObject item = countries.getObject(i);
          NamedCode country = NamedCode.fromJson(item);

          countryList.addElement(country);
        } catch (JsonException e) {
          continue;
        }
      }
    }

    completed = true;

    // Errors are reported even after release, but a successful list is only delivered while the
    // request is not released.
    if (!isReleased()) {
      callback.onCountryList(countryList);
    }
  }
  
  
  public final String getMethod() {
    return "GET";
  }
}
