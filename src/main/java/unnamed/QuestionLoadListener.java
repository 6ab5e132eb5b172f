package unnamed;

/** ReceivedQuestionRequest's result: the next question for the user (null when none), or the error text. */
public interface QuestionLoadListener
{
    void onQuestionLoaded(ReceivedQuestion question);

    void onQuestionLoadFailed(String error);
}
