package unnamed;

/**
 * A one-line editable text item with a caret. Each change of its text tells the ChangeListeners
 * (type 0, caret position); the on-screen keyboard types into it with appendText and deleteChar.
 */
public class TextField extends TextItem {
    private final EventBroadcaster changeListeners = new EventBroadcaster();
    private boolean cursorVisible = true;
    private boolean filterEnabled;
    private boolean autoComplete;
    private boolean qwerty;
    private String[] inputModeOrder;

    public TextField() {
        super("", 1, 20, 0);
        setUIID("TextField");
        setGrowByContent(false);
    }

    public void onTextChanged(String text) {
        super.onTextChanged(text);
        changeListeners.dispatchPair(0, getCaretPosition());
    }

    public final void addDataChangeListener(ChangeListener l) {
        changeListeners.addListener(l);
    }

    public final void addChangeListener(ChangeListener l) {
        changeListeners.addListener(l);
    }

    public final void removeDataChangeListener(ChangeListener l) {
        changeListeners.removeListener(l);
    }

    public void setCaretPosition(int pos) {
        setCaret(pos);
        repaint();
    }

    /** Inserts the string at the caret and moves the caret past it. */
    public final void appendText(String s) {
        String t = getText();
        int c = Math.min(getCaretPosition(), t.length());
        if (t.length() + s.length() > getMaxSize()) {
            return;
        }
        setText(t.substring(0, c) + s + t.substring(c));
        setCaretPosition(c + s.length());
    }

    /** Deletes the character before the caret. */
    public final void deleteChar() {
        String t = getText();
        int c = Math.min(getCaretPosition(), t.length());
        if (c == 0) {
            return;
        }
        setText(t.substring(0, c - 1) + t.substring(c));
        setCaretPosition(c - 1);
    }

    public final void setInputModeOrder(String[] order) {
        inputModeOrder = order;
    }

    public final String[] getInputModeOrder() {
        return inputModeOrder;
    }

    public final void setCursorVisible(boolean visible) {
        cursorVisible = visible;
        repaint();
    }

    public final void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    public final void setAutoComplete(boolean enabled) {
        autoComplete = enabled;
    }

    public final void setQwertyInput(boolean enabled) {
        qwerty = enabled;
    }

    /** Called when typed text is final. */
    public void commitText() {
        repaint();
    }

    /** Whether the text may be entered; all text is valid unless a subclass says otherwise. */
    public boolean validate(String text) {
        return true;
    }

    public boolean supportsVirtualKeyboard() {
        return true;
    }

    public String getTypeName() {
        return "TextField";
    }

    public void paint(CanvasGraphics g) {
        super.paint(g);
        if (cursorVisible && hasFocus() && isEditable()) {
            TextFont f = getStyle().getFont();
            if (f == null) {
                return;
            }
            String t = getText();
            if ((getConstraints() & 0x10000) != 0) {
                t = "";
                for (int i = 0; i < getText().length(); i++) {
                    t += '*';
                }
            }
            int x = getX() + getStyle().getPadding(1) + f.stringWidth(t.substring(0, Math.min(getCaretPosition(), t.length())));
            int y = getY() + getStyle().getPadding(0);
            g.setColor(getStyle().getFgColor());
            g.drawLine(x, y, x, y + f.getHeight());
        }
    }
}
