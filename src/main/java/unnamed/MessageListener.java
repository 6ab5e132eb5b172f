/*
 * Receives either a message text or an error text.
 */
package unnamed;

public interface MessageListener {
    void onMessage(String message);
    
    void onError(String message);
}
