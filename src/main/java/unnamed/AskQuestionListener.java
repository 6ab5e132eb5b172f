package unnamed;

/**
 * AskQuestionRequest's result: the question was sent, or the error text.
 */
public interface AskQuestionListener {
    void onQuestionSent();

    void onQuestionFailed(String error);
}
