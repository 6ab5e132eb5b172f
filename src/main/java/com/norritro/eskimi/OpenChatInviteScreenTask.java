/*
 * Runnable that opens the private-chat invite screen over the conversation view, with the view as
 * both its parent and its listener; the midlet argument is ignored.
 */
package com.norritro.eskimi;

import unnamed.InvitePrivateChatScreen;

final class OpenChatInviteScreenTask implements Runnable
{
    OpenChatInviteScreenTask(Main midlet)
    {
    }

    public final void run()
    {
        InvitePrivateChatScreen privateChatScreen = new InvitePrivateChatScreen(Main.conversationView, Main.conversationView);
        privateChatScreen.show();
    }
}
