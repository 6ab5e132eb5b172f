/*
 * Sends the text typed in the conversation editor when run: the text is stored as a new message in
 * the current conversation, the editor is cleared and made editable, and the conversation display
 * is refreshed with mode -1.
 */
package com.norritro.eskimi;

import unnamed.AbstractConversation;
import unnamed.MainScreen;
import unnamed.UrlEncoder;

final class SendMessageTask implements Runnable
{
    private final Main midlet;

    SendMessageTask(Main midlet)
    {
        this.midlet = midlet;
    }

    public final void run()
    {
        // When internal_state is OFFLINE, only the disconnection alert is shown and nothing is sent.
        if (this.midlet.internal_state == Main.OFFLINE)
        {
            this.midlet.showAlertMessage(MainScreen.getInstance(), "Chat disconnected", "Chat connection disconnected.");
        }
        else
        {
            // Empty text adds no message, but the refresh below still runs.
            if (!Main.conversationView.categoryBar.getText().equals(""))
            {
                UrlEncoder message = new UrlEncoder("", Main.conversationView.categoryBar.getText());
                ((AbstractConversation) this.midlet.currentConversation).addMessage(message);
                Main.conversationView.categoryBar.onTextChanged("");
                Main.conversationView.categoryBar.setEditable(true);
            }

            this.midlet.getGuiUpdateConversation(-1);
        }
    }
}
