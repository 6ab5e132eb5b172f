/*
 * Sends a phone number to the profile-edit endpoint as a POST form body that carries the session
 * token, then turns the JSON reply into listener calls. onMsisdnSaved gets the number that was
 * sent only when the reply has no error text and success is "1". Every other path calls
 * onMsisdnError with the server's error text when there is one, and null otherwise. Every path
 * also sets the inherited completed flag.
 */
package unnamed;

import com.norritro.eskimi.SessionStore;

public final class MsisdnUpdateRequest extends HttpRequest
{
   /**
    * Shared by all instances; its token is read each time getBody builds a body.
    */
   private static final AccessToken session = SessionStore.getInstance();
   private final MsisdnListener listener;
   private final String msisdn;

   public MsisdnUpdateRequest(String msisdn, MsisdnListener listener)
   {
      this.msisdn = msisdn;
      this.listener = listener;
   }

   public final String getMethod()
   {
      return "POST";
   }

   public final String getBody()
   {
      // Produces "access_token=<token>&msisdn=<msisdn>", the number form-encoded.
      StringBuffer body = new StringBuffer();
      body.append("access_token=");
      body.append(session.getToken()).append("&msisdn=").append(UrlEncoder.encode(msisdn));
      return body.toString();
   }

   public final void handleResponse(byte[] responseBytes)
   {
      // A null or zero-length reply is reported as an error with a null message.
      if (responseBytes != null && responseBytes.length != 0)
      {
         String respStr = new String(responseBytes);

         try
         {
            JsonObject json;
            try
            {
               // Unparseable JSON is logged and reported as an error with a null message.
               json = new JsonObject(respStr);
            }
            catch (JsonException e)
            {
               e.printStackTrace();
               completed = true;
               listener.onMsisdnError(null);
               return;
            }

            String success = json.getString("success");
            String error = json.getString("error");
            // An error counts only when present and non-empty, so an empty error string falls
            // through to the success check.
            if (error == null || error.length() <= 0)
            {
               if (success != null && success.equals("1"))
               {
                  completed = true;
                  listener.onMsisdnSaved(msisdn);
                  return;
               }

               // With no error and no "1", the request completes with a null error message.
               completed = true;
               listener.onMsisdnError(null);
               System.gc();
               return;
            }

            listener.onMsisdnError(error);
            completed = true;
         }
         catch (Exception e)
         {
            // Any exception thrown after parsing, including one from a listener callback, is
            // logged and reported with a null message.
            e.printStackTrace();
            completed = true;
            listener.onMsisdnError(null);
         }

      }
      else
      {
         completed = true;
         listener.onMsisdnError(null);
      }
   }

   public final String getUrl()
   {
      return "https://api.chatapp.example/v1/profile/edit/msisdn";
   }
}
