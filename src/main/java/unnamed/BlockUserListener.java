/*
 * Callback with two events: a close, and a message carrying text.
 */
package unnamed;

public interface BlockUserListener {
    void onClose();

    void onMessage(String message);
}
