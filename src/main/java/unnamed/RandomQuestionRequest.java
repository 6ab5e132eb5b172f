package unnamed;

/** Loads a random question for the user to answer; null when there is none. */
public final class RandomQuestionRequest extends ReceivedQuestionRequest
{

    public RandomQuestionRequest(final RandomQuestionListener listener)
    {
        super(new QuestionLoadListener()
        {
            public void onQuestionLoaded(ReceivedQuestion question)
            {
                listener.onQuestionLoaded(question);
            }

            public void onQuestionLoadFailed(String error)
            {
                listener.onRandomQuestionFailed(error);
            }
        });
    }

    public final String getUrl()
    {
        return "https://api.social.example/v1/entertainment/ask/random?access_token=" + tokenSource.getToken();
    }
}
