package unnamed;

/**
 * AnswerPostRequest's result: the answer was posted, or failed with the error text (null when
 * there is none).
 */
public interface AnswerPostListener
{
   void onAnswerFailed(String error);

   void onAnswerPosted();
}
