package unnamed;

/** RandomQuestionRequest's result. */
public interface ConnectionListener2
{
    void onQuestionLoaded(ReceivedQuestion question);

    void onRandomQuestionFailed(String error);
}
