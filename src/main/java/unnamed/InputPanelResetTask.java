/*
 * Returns a private chat's input bar to its default state after a send. The attachment, Send
 * button and editor are taken off the chat screen. The editor goes back into the bar's centre as
 * its send target, both Send labels are reset, and the bar, chat screen and editor are laid out
 * again.
 */
package unnamed;

final class InputPanelResetTask implements Runnable {
    private final MessageEditor editor;

    InputPanelResetTask(MessageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // getAttachment gives null when the send target has no attachment, so the removal only
        // happens when there is one.
        if (this.editor.getChatScreen().getInputPanel().getAttachment() != null) {
            this.editor.getChatScreen().removeComponent(this.editor.getChatScreen().getInputPanel().getAttachment());
        }
        this.editor.getChatScreen().removeComponent(this.editor.getChatScreen().getInputPanel().getSendButton());
        this.editor.getChatScreen().removeComponent(this.editor);
        // setEditor skips an editor that still has a parent, which is why the editor is taken off
        // the chat screen just before.
        this.editor.getChatScreen().getInputPanel().setEditor(this.editor);
        this.editor.getChatScreen().getInputPanel().setSendTarget(this.editor);
        this.editor.getChatScreen().getInputPanel().setCommandLabel("Send");
        this.editor.getChatScreen().getInputPanel().getSendButton().setText("Send");
        this.editor.getChatScreen().getInputPanel().refreshLayout();
        this.editor.getChatScreen().refreshLayout();
        this.editor.refreshLayout();
    }
}
