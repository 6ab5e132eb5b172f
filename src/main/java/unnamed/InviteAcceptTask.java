package unnamed;

final class InviteAcceptTask implements Runnable {
    private final InviteScreen chat;
    
    InviteAcceptTask(InviteScreen screen) {
        chat = screen;
    }

    /**
     * Builds the invite from fromName, with the domain stripped for display. The content is
     * cleared before the label and buttons are added so they don't appear twice. The text is white
     * in every state.
     */
    public final void run() {
        UserInfo invite = new UserInfo(chat.fromName, JabberId.stripDomain(chat.fromName));
        InviteScreen.setInvite(chat, invite);
        InviteScreen.setInvite(chat, invite);
        chat.container.removeAll();
        String invitemessage = "You have been invited to " + invite.getName() + " from " + JabberId.stripDomain(chat.roomName);
        chat.messageLabel.setText(invitemessage);
        
        chat.messageLabel.getStyle().setBackgroundColor(0);
        chat.messageLabel.getStyle().setColor(0xFFFFFF, true);
        chat.messageLabel.getSelectedStyle().setColor(0xFFFFFF, true);
        chat.messageLabel.getPressedStyle().setColor(0xFFFFFF, true);
        chat.messageLabel.getDisabledStyle().setColor(0xFFFFFF, true);
        
        chat.container.addComponent(chat.messageLabel);
        chat.container.addComponent(chat.acceptButton);
        chat.container.addComponent(chat.denyButton);
        chat.revalidate();
        chat.repaint();
    }
}
