package unnamed;

final class InviteTask implements Runnable {
    private final InviteScreen room;
    private final UserInfo inviter;
    
    InviteTask(InviteScreen chat, UserInfo invite) {
        room = chat;
        inviter = invite;
    }

    /**
     * Clears the content before adding, so running this again doesn't stack a second label and
     * button pair.
     */
    public final void run() {
        room.container.removeAll();
        String invitemessage = "You have been invited to " + inviter.getName() + " from " + JabberId.stripDomain(room.roomName);
        room.messageLabel.setText(invitemessage);
        
        room.messageLabel.getStyle().setBackgroundColor(0);
        // White text in every state, set against the black background above.
        room.messageLabel.getStyle().setColor(0xFFFFFF, true);
        room.messageLabel.getSelectedStyle().setColor(0xFFFFFF, true);
        room.messageLabel.getPressedStyle().setColor(0xFFFFFF, true);
        room.messageLabel.getDisabledStyle().setColor(0xFFFFFF, true);
        
        room.container.addComponent(room.messageLabel);
        room.container.addComponent(room.acceptButton);
        room.container.addComponent(room.denyButton);
    }
}
