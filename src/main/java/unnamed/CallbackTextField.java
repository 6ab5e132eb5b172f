package unnamed;

/**
 * A text item that reports every change of its text to a TextChangeListener.
 */
public class CallbackTextField extends TextItem {
    private final TextChangeListener handler;

    public CallbackTextField(int rows, int constraint, TextChangeListener handler) {
        super("", rows, 20, constraint);
        this.handler = handler;
    }

    public CallbackTextField(int rows, TextChangeListener handler) {
        this(rows, 0, handler);
    }

    public void onTextChanged(String text) {
        super.onTextChanged(text);
        if (handler != null) {
            handler.handle(this);
        }
    }
}
