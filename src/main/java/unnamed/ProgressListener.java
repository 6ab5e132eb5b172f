package unnamed;

/**
 * Two completion callbacks, one without and one with a text argument.
 */
public interface ProgressListener {
    void onDone3();

    void onDoneWithText2(String str);
}
