package unnamed;

/** RandomQuestionRequest's result. */
public interface ConnectionListener2
{
    void onQuestionLoaded(AnsweredQuestion question);

    void onRandomQuestionFailed(String error);
}
