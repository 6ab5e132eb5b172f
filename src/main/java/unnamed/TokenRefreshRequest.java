/*
 * Builds a form-encoded POST that trades the stored refresh token for new tokens, then parses the
 * JSON reply. Every outcome sets completed. A reply carrying both tokens goes to saveCredentials.
 * Empty data, an error field, a missing token or a parse failure all go to onRetry.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class TokenRefreshRequest extends HttpRequest
{
	private final TokenRefreshListener listener;
	
	static
	{	
		SessionStore.getInstance();
	}
	public TokenRefreshRequest(TokenRefreshListener listener)
	{
		this.listener = listener;
	}
	
	public final String getBody()
	{
		return "grant_type=refresh_token"
			+ "&client_id=YOUR_CLIENT_ID"
			+ "&client_secret=YOUR_CLIENT_SECRET"
			+ "&refresh_token=" + SessionStore.getInstance().getRefreshToken();
	}
	
	public final String getMethod()
	{
		return "POST";
	}
	
	public final String getUrl()
	{
		return "https://m.chatapp.example/oauth2/token";
	}
	
   public final void handleResponse(byte[] data)
    {
    	if(data == null || data.length == 0)
       {
            	completed = true;
				this.listener.onRetry();
				return;
        }
        
       String response = new String(data);
       try 
       {
    	  JsonObject result = new JsonObject(response);
    	  if(result != null)
    	  {
    		 String err = result.getString("error");
    		 String token = result.getString("access_token");
    		 String refresh = result.getString("refresh_token");

    		 // The error field is checked first, so a reply that has an error and also has tokens
    		 // still leads to a retry.
    		 if(err != null && err.length() > 0)
    		 {
    			this.listener.onRetry();
    			completed = true;
    			return;
    		 }
    		 
    		 // Both tokens are required; a reply with only access_token falls through to the retry
    		 // at the end.
    		 if(token != null && refresh != null)
    		 {
    			completed = true;
    			this.listener.saveCredentials(token,refresh);
    			return;
    		 }
    	  }
    	  
       } 
       catch (Exception e)
       {
    	   //record trace
    	   e.printStackTrace();
       }
       
       completed = true;
	   this.listener.onRetry();
       
    }
}
