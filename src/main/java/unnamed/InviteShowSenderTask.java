/*
 * Builds the invite details from the screen's sender name and shows them. The container is
 * emptied, then refilled with the invite message and the accept and deny buttons, and the screen
 * is laid out and repainted.
 */
package unnamed;

final class InviteShowSenderTask implements Runnable {
    private final InviteScreen screen;
    
    InviteShowSenderTask(InviteScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Both the name and the id come from fromName; the id has its domain stripped.
        RoomInfo invite = new RoomInfo(screen.fromName, JabberId.stripDomain(screen.fromName));
        InviteScreen.setInvite(screen, invite);
        InviteScreen.setInvite(screen, invite);
        screen.container.removeAll();
        // The message names the invite and the room, with the room's domain stripped off.
        String invitemessage = "You have been invited to " + invite.getName() + " from " + JabberId.stripDomain(screen.roomName);
        screen.messageLabel.setText(invitemessage);
        
        screen.messageLabel.getStyle().setBgColor(0);
        screen.messageLabel.getStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getSelectedStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getPressedStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getDisabledStyle().setBgColor(0xFFFFFF, true);
        
        screen.container.addComponent(screen.messageLabel);
        screen.container.addComponent(screen.acceptButton);
        screen.container.addComponent(screen.denyButton);
        screen.revalidate();
        screen.repaint();
    }
}
