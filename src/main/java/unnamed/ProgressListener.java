package unnamed;

/**
 * AskQuestionRequest's result: the question was sent, or the error text.
 */
public interface ProgressListener {
    void onQuestionSent();

    void onQuestionFailed(String error);
}
