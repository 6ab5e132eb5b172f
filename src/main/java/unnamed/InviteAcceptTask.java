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
        
        chat.messageLabel.getStyle().setBgColor(0);
        chat.messageLabel.getStyle().setBgColor(0xFFFFFF, true);
        chat.messageLabel.getFocusedStyle().setBgColor(0xFFFFFF, true);
        chat.messageLabel.getPressedStyle().setBgColor(0xFFFFFF, true);
        chat.messageLabel.getDisabledStyle().setBgColor(0xFFFFFF, true);
        
        chat.container.add(chat.messageLabel);
        chat.container.add(chat.acceptButton);
        chat.container.add(chat.denyButton);
        chat.revalidate();
        chat.repaint();
    }
}
