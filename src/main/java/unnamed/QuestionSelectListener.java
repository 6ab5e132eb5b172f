package unnamed;

/**
 * Told when a row of the questions I asked (QuestionByMeItem) is chosen.
 */
public interface QuestionSelectListener {
    void onSelected(SentQuestion question);
}
