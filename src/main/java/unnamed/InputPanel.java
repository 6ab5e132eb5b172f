package unnamed;

/**
 * The input bar at the foot of a private chat (PrivateChatScreen, PrivateChatView): the
 * MessageEditor in the centre, the chat's Send button, and the editor whose "Send" command the bar
 * offers (its send target). InputPanelResetTask points it back at the editor after a send.
 */
public final class InputPanel extends Container {
    private final Button sendButton;
    private MessageEditor sendTarget;

    public InputPanel(Button sendButton) {
        super(new BorderLayout());
        this.sendButton = sendButton;
    }

    /** The send target's attachment (the TextItem accessory), or null. */
    final Component getAttachment() {
        return sendTarget == null ? null : sendTarget.getAttachment();
    }

    final Button getSendButton() {
        return sendButton;
    }

    /** Puts the editor in the centre of the bar, unless it already stands in a container. */
    final void setEditor(Component editor) {
        if (editor.getParent() == null) {
            addComponent("Center", editor);
        }
    }

    final void setSendTarget(MessageEditor editor) {
        sendTarget = editor;
    }

    /** Labels the send target's "Send" command. */
    final void setCommandLabel(String label) {
        if (sendTarget != null) {
            sendTarget.sendCommand.setLabel(label);
        }
    }
}
