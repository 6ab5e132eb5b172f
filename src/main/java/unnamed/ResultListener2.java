package unnamed;

/** SkipQuestionRequest's result. */
public interface ResultListener2
{
    void onResult(String error);

    void onDone();
}
