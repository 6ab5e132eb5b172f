package unnamed;

/**
 * Two completion callbacks, one without and one with a text argument.
 */
public interface ErrorListener {
    void onDone2();

    void onDoneWithText(String str);
}
