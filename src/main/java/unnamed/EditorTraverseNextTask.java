package unnamed;

import com.nokia.mid.ui.TextEditor;

/**
 * Closes the native editor after clearing the editor's buffer. It tries to show the chat page again, and
 * any exception there is ignored.
 */
final class EditorTraverseNextTask implements Runnable {
    private final TextEditor textEditor;
    private final MessageEditor editor;

    EditorTraverseNextTask(MessageEditor editor, TextEditor textEditor) {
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
