/*
 * Callback pair for a login outcome: success with two strings, or failure with a message.
 */
package unnamed;

public interface LoginCallback {
    void onSuccess(String result, String detail);

    void onFailure(String message);
}
