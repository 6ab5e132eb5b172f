/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.TextEditor, the phone's native in-place text
 * editor (the code's DialogBox/InputEvent), which MicroEmulator lacks. It keeps the text and caret;
 * it draws nothing and sends no input actions (on the emulator text is typed through lcdui).
 */
package com.nokia.mid.ui;

public class TextEditor {
    private final StringBuffer text = new StringBuffer();
    private int maxSize;
    private int caret;
    private boolean visible;
    private TextEditorListener listener;

    protected TextEditor(String content, int maxSize) {
        this.maxSize = maxSize;
        setContent(content);
    }

    public static TextEditor createTextEditor(String text, int maxSize, int constraints, int width, int height) {
        return new TextEditor(text, maxSize);
    }

    public void setTextEditorListener(TextEditorListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getContent() {
        return text.toString();
    }

    public void setContent(String content) {
        text.setLength(0);
        if (content != null) {
            text.append(content.length() > maxSize ? content.substring(0, maxSize) : content);
        }
        caret = text.length();
    }

    public int size() {
        return text.length();
    }

    public void delete(int offset, int length) {
        text.delete(offset, offset + length);
        caret = Math.min(offset, text.length());
    }

    public void setCaret(int index) {
        caret = Math.max(0, Math.min(index, text.length()));
    }

    public int getCaretPosition() {
        return caret;
    }
}
