package unnamed;

/**
 * A text item that reports every change of its text to a Handler.
 */
public class CallbackTextField extends TextItem {
    private final Handler handler;

    public CallbackTextField(int rows, int constraint, Handler handler) {
        super("", rows, 20, constraint);
        this.handler = handler;
    }

    public CallbackTextField(int rows, Handler handler) {
        this(rows, 0, handler);
    }

    public void onTextChanged(String text) {
        super.onTextChanged(text);
        if (handler != null) {
            handler.handle(this);
        }
    }
}
