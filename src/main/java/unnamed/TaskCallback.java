/*
 * Callback with a start signal, message texts and a completion signal.
 */
package unnamed;

public interface TaskCallback {
    void onMessage(String message);
    
    void start();
    
    void onDone();
}
