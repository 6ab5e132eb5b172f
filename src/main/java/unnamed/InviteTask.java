package unnamed;

final class InviteTask implements Runnable {
    private final InviteScreen screen;
    private final UserInfo invite;
    
    InviteTask(InviteScreen screen, UserInfo invite) {
        this.screen = screen;
        this.invite = invite;
    }

    /**
     * Clears the content before adding, so running this again doesn't stack a second label and
     * button pair.
     */
    public final void run() {
        screen.container.removeAll();
        String invitemessage = "You have been invited to " + invite.getName() + " from " + JabberId.stripDomain(screen.roomName);
        screen.messageLabel.setText(invitemessage);
        
        screen.messageLabel.getStyle().setBackgroundColor(0);
        // White text in every state, set against the black background above.
        screen.messageLabel.getStyle().setColor(0xFFFFFF, true);
        screen.messageLabel.getFocusedStyle().setColor(0xFFFFFF, true);
        screen.messageLabel.getPressedStyle().setColor(0xFFFFFF, true);
        screen.messageLabel.getDisabledStyle().setColor(0xFFFFFF, true);
        
        screen.container.add(screen.messageLabel);
        screen.container.add(screen.acceptButton);
        screen.container.add(screen.denyButton);
    }
}
