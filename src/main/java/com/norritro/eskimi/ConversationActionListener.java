/*
 * Handles commands on the conversation view. Submit or the chat button sends the chat message,
 * Invite opens an invite screen, List users shows the room's recipients, and Leave notifies the
 * room of the current conversation's jid. Every event, whether handled here or not, is then passed
 * to the conversation view's own onEvent.
 */
package com.norritro.eskimi;

import unnamed.ActionListener;
import unnamed.RoomConversation;
import unnamed.InviteSourceScreen;
import unnamed.JabberId;
import unnamed.ActionEvent;
import unnamed.Settings;
import unnamed.UserListScreen;

final class ConversationActionListener implements ActionListener
{
    private final ConversationLoader owner;

    ConversationActionListener(ConversationLoader owner)
    {
        this.owner = owner;
    }

    public final void onEvent(ActionEvent event)
    {
        // Commands are matched by identity against the ones held by the Main that the loader owns.
        if (event.getMenuItem() == Main.getSubmitCommand(ConversationLoader.getMain(this.owner))
                || event.getSourceItem() == Main.conversationView.chatButton)
        {
            ConversationLoader.getMain(this.owner).chatMsg();
        }
        else if (event.getMenuItem() == Main.getInviteCommand(ConversationLoader.getMain(this.owner)))
        {
            InviteSourceScreen inviteScreen = new InviteSourceScreen(Main.conversationView, ConversationLoader.getMain(this.owner));
            inviteScreen.show();
        }
        else if (event.getMenuItem() == Main.getListUsersCommand(ConversationLoader.getMain(this.owner)))
        {
            // The account stored under the current conversation's jid must be a
            // RoomConversation, or the cast fails.
            RoomConversation sender = (RoomConversation) Settings.roomsByJid
                    .get(ConversationLoader.getMain(this.owner).currentConversation.jid);
            UserListScreen userListScreen = new UserListScreen(Main.conversationView, sender.recipients,
                    ConversationLoader.getMain(this.owner));
            userListScreen.show();
        }
        else if (event.getMenuItem() == Main.getLeaveCommand(ConversationLoader.getMain(this.owner)))
        {
            JabberId.notifyRoom(ConversationLoader.getMain(this.owner).currentConversation.jid);
        }

        // This runs after the branches, so the view also receives the commands handled above.
        Main.conversationView.onEvent(event);
    }
}
