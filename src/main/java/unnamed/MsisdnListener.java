/*
 * Receives the outcome of MsisdnUpdateRequest: the saved number, or an error message that may be
 * null.
 */
package unnamed;

public interface MsisdnListener
{
   void onMsisdnSaved(String msisdn);

   void onMsisdnError(String message);
}
