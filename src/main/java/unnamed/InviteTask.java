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
        
        room.messageLabel.getStyle().setBgColor(0);
        // White text in every state, set against the black background above.
        room.messageLabel.getStyle().setBgColor(0xFFFFFF, true);
        room.messageLabel.getFocusedStyle().setBgColor(0xFFFFFF, true);
        room.messageLabel.getPressedStyle().setBgColor(0xFFFFFF, true);
        room.messageLabel.getDisabledStyle().setBgColor(0xFFFFFF, true);
        
        room.container.add(room.messageLabel);
        room.container.add(room.acceptButton);
        room.container.add(room.denyButton);
    }
}
