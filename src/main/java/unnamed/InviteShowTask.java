/*
 * Shows a given invite on the invite screen: the container is emptied and refilled with the invite
 * message and the accept and deny buttons, styled as in InviteShowSenderTask.
 */
package unnamed;

final class InviteShowTask implements Runnable {
    private final InviteScreen screen;
    private final RoomInfo invite;
    
    InviteShowTask(InviteScreen screen, RoomInfo invite) {
        this.screen = screen;
        this.invite = invite;
    }

    public final void run() {
        // Emptying first keeps a repeated run from adding the label and the buttons a second time.
        screen.container.removeAll();
        String invitemessage = "You have been invited to " + invite.getName() + " from " + JabberId.stripDomain(screen.roomName);
        screen.messageLabel.setText(invitemessage);
        
        screen.messageLabel.getStyle().setBgColor(0);
        screen.messageLabel.getStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getSelectedStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getPressedStyle().setBgColor(0xFFFFFF, true);
        screen.messageLabel.getDisabledStyle().setBgColor(0xFFFFFF, true);
        
        // No revalidate or repaint follows here, unlike InviteShowSenderTask.
        screen.container.addComponent(screen.messageLabel);
        screen.container.addComponent(screen.acceptButton);
        screen.container.addComponent(screen.denyButton);
    }
}
