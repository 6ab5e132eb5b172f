/*
 * Two callbacks: onError receives an error string, and onFinished carries no data.
 */
package unnamed;

/** ProfileEditRequest's result. */
public interface ProfileEditListener
{
    void onError(String error);

    void onFinished();
}
