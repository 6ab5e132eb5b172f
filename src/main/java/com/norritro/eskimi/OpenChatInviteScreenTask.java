package com.norritro.eskimi;

import unnamed.PrivateChatScreen2;

final class OpenChatInviteScreenTask implements Runnable
{
    /**
     * The midlet argument is not kept.
     */
    OpenChatInviteScreenTask(Main midlet)
    {
    }

    public final void run()
    {
        // The conversation view is passed as both constructor arguments.
        PrivateChatScreen2 privateChatScreen = new PrivateChatScreen2(Main.conversationView, Main.conversationView);
        privateChatScreen.show();
    }
}
