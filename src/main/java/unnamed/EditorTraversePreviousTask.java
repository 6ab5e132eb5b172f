package unnamed;

import com.nokia.mid.ui.TextEditor;

/**
 * Closes the native editor. It resets the editor's buffer, hides the text editor, sets the editor as its own
 * attachment, then shows the chat page again.
 */
final class EditorTraversePreviousTask implements Runnable {
    private final TextEditor textEditor;
    private final MessageEditor editor;

    EditorTraversePreviousTask(MessageEditor editor, TextEditor textEditor) {
        this.editor = editor;
        this.textEditor = textEditor;
    }

	public final void run() {
        this.editor.clearText();
        this.textEditor.setVisible(false);
        this.editor.setAttachment(this.editor);
        try {
            this.editor.getChatScreen().getPage().setVisible(true);
        } catch (Exception localException) {
        }
    }
}
