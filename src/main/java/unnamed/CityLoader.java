/*
 * Loads the cities of one country with a GET request and turns the JSON reply into a Vector of
 * ContactInfo items for a CityListListener. handleResponse decodes the body, and parseCities then
 * either reports handleError or delivers handleList, setting completed before it returns.
 */
package unnamed;

import java.util.Vector;

public final   class CityLoader  extends HttpRequest {

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final void handleResponse(byte[] bytes) {
     // An empty or missing body is reported as an error with no message.
     if(bytes==null||bytes.length==0){
       completed = true;
       callback.handleError(null);
       return;
     }
     parseCities(replyText(bytes));
   }

    private void parseCities(String response) {
        

        JsonArray citiesArray  = null;

        try{

            JsonObject json = null;
            
              try{
                json = new JsonObject(response);
                json.getString("has_more");
              }catch(JsonException e){
                  e.printStackTrace();
                  completed = true;
                  callback.handleError(null);
                  return;
            }
              json.getString("success");
            String error = json.getString("error");
            // A non-empty error string from the server is passed on as the error text; an empty
            // one counts as success.
            if(error!=null&&error.length()>0){
              callback.handleError(error);
              completed = true;
              return;
            }
            citiesArray = json.getArray("cities");
        }catch(JsonException e){
          e.printStackTrace();
          completed = true;
          callback.handleError(null);
          return;
        }
        final Vector cities = new Vector();
        int size = 0;
        // if there is something to show... work with it
        if (   (size = citiesArray.size()) > 0){
           JsonObject cityJson = null;
           // Each entry maps id to name, name to subtitle and short to detail; an entry that
           // throws JsonException is left out and the rest still load.
           for(int i =0; i < size ; i++){
                try{
                   cityJson  = citiesArray.getObject(i);
                   ContactInfo item = new ContactInfo();
                   item.setName(cityJson.getString("id") );
                   item.setSubtitle(cityJson.getString("name") );
                   item.setDetail(cityJson.getString("short") );
                   cities.addElement(item);
                }catch(JsonException e){
                   // malformed entries are skipped
                }
           }
        }
        completed = true;
        // completed is set even when a released loader drops the list.
        if (!isReleased())
            callback.handleList(cities);
        }

     private static final AccessToken tokenSource = com.norritro.eskimi.SessionStore.getInstance();
   
    private CityListListener callback;
   private String countryCode;
    public CityLoader(CityListListener callback, String countryCode) {
        this.callback = callback;
        this.countryCode = countryCode;
    }

    @Override
    public final String getUrl() {
    // The token is fetched from the session store each time the URL is built.
    return "https://api.chatapp.example/v1/location/city/all?access_token="+tokenSource.getToken()+"&country_code="+countryCode;
  }
    
}
