/*
 * Receives RandomQuestionRequest's outcome: a loaded question, possibly null, or a failure.
 */
package unnamed;

/** RandomQuestionRequest's result. */
public interface RandomQuestionListener
{
    void onQuestionLoaded(ReceivedQuestion question);

    void onRandomQuestionFailed(String error);
}
