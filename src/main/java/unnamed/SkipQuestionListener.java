/*
 * Callbacks for a skip-question request; onResult takes an error text.
 */
package unnamed;

/** SkipQuestionRequest's result. */
public interface SkipQuestionListener
{
    void onResult(String error);

    void onDone();
}
