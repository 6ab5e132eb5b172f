/*
 * Refreshes the displayed conversation, optionally clearing the editor first. For a group
 * conversation it rebuilds the message list from the last messages and shows the shared
 * conversation screen again; for a private one it only passes the newest message to the private
 * chat view, and only when that view belongs to the contact in currentjid. It reads the midlet's
 * currentConversation, messageList, currentjid and privateChatView, so these must be set before it
 * runs. Every exception is caught at the end and printed.
 */
package com.norritro.eskimi;

import java.util.Vector;

import unnamed.ChatMessage;
import unnamed.ChatMessageItem;
import unnamed.PrivateChatScreen;
import unnamed.PrivateChatView;
import unnamed.Label;
import unnamed.UrlEncoder;

final class RefreshChatTask implements Runnable
{
    private final Main midlet;

    /**
     * Only the value -1 is tested: it clears the editor before refreshing, and any other value
     * skips that step.
     */
    private final int mode;

    RefreshChatTask(Main midlet, int mode)
    {
        this.midlet = midlet;
        this.mode = mode;
    }

    public final void run()
    {
        try
        {
            if (this.mode == -1)
            {
                Main.conversationView.categoryBar.onTextChanged("");
            }

            new StringBuffer().append(" currentConversation.isMulti ").append(this.midlet.currentConversation.multi)
                    .toString();
            Vector messages;
            if (this.midlet.currentConversation.multi)
            {
                new StringBuffer().append(" currentConversation.isMulti ")
                        .append(this.midlet.currentConversation.multi).toString();
                // The list is emptied first so the rebuild replaces, rather than appends to, the
                // items shown before.
                this.midlet.messageList.removeAll();
                messages = this.midlet.currentConversation.listeners;
                // Show at most the last 11 messages
                int count = 11;
                // Example: 3 messages make count 3 and the loop runs i from 0 to 2; 40 messages
                // keep count at 11 and it runs from 29 to 39.
                if (messages.size() < 11)
                {
                    count = messages.size();
                }

                this.midlet.splashShown = false;
                if (!this.midlet.currentConversation.multi)
                {
                    this.midlet.messageList
                            .addComponent(new Label(this.midlet.currentConversation.title));
                }

                // Unlike ConversationLoader, this loop has no inner try, so an exception from one
                // message ends the whole refresh in the outer catch after removeAll has already
                // run.
                for (int i = messages.size() - count; i < messages.size(); ++i)
                {
                    new StringBuffer().append("i  ").append(i).toString();
                    UrlEncoder message = (UrlEncoder) messages.elementAt(i);
                    if (this.midlet.currentConversation.multi)
                    {
                        message.prepareForGroup();
                    }
                    else
                    {
                        message.prepareForPrivate();
                    }

                    ChatMessageItem item = new ChatMessageItem(message, this.midlet, this.midlet.currentConversation.multi);
                    this.midlet.messageList.addComponent(item);
                    this.midlet.messageList.revalidate();
                }

                try
                {
                    // Focus is set on the newest item before and again after show; with an empty
                    // list the index is -1 and any exception is only printed.
                    this.midlet.messageList.getItem(this.midlet.messageList.getComponentCount() - 1).requestFocus();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                Main.conversationView.show();

                try
                {
                    this.midlet.messageList.getItem(this.midlet.messageList.getComponentCount() - 1).requestFocus();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
                new StringBuffer().append(" currentConversation.isMulti ")
                        .append(this.midlet.currentConversation.multi).toString();
                new StringBuffer().append("currentjid ").append(this.midlet.currentjid.getFullJid()).toString();
                new StringBuffer().append("currentjid ").append(this.midlet.currentjid.getBareJid()).toString();
                new StringBuffer().append("privateChatView == null  ").append(this.midlet.privateChatView == null)
                        .toString();
                // With no private chat view open nothing is delivered.
                if (this.midlet.privateChatView != null)
                {
                    new StringBuffer().append("privateChatView == null  ")
                            .append(this.midlet.privateChatView == null).toString();
                    String buddyName = "";
                    String buddyNick = "";
                    // The two view types expose the contact differently: PrivateChatScreen through
                    // getFriend with getName as the nick, PrivateChatView through getProfile with
                    // getNick.
                    if (this.midlet.privateChatView instanceof PrivateChatScreen)
                    {
                        // The name is the jid, the nick the contact's name.
                        buddyName = ((PrivateChatScreen) this.midlet.privateChatView).getFriend().getJid();
                        String buddyUserId = ((PrivateChatScreen) this.midlet.privateChatView).getFriend()
                                .getId();
                        buddyNick = ((PrivateChatScreen) this.midlet.privateChatView).getFriend().getName();
                        new StringBuffer().append(" PrivateChatView  buddyName ").append(buddyName)
                                .append("buddyUserId ").append(buddyUserId).append("buddyNick  ").append(buddyNick)
                                .toString();
                    }
                    else if (this.midlet.privateChatView instanceof PrivateChatView)
                    {
                        buddyName = ((PrivateChatView) this.midlet.privateChatView).getProfile().getJid();
                        String buddyUserId = ((PrivateChatView) this.midlet.privateChatView)
                                .getProfile().getId();
                        buddyNick = ((PrivateChatView) this.midlet.privateChatView).getProfile().getNick();
                        new StringBuffer().append(" FriendChatView  buddyName ").append(buddyName)
                                .append("buddyUserId ").append(buddyUserId).append("buddyNick  ").append(buddyNick)
                                .toString();
                    }

                    new StringBuffer().append(this.midlet.currentjid.getBareJid()).append(" ").append(buddyName)
                            .append(" budd").append(buddyNick).toString();
                    // The comparison ignores case, so the view is updated only when its contact's
                    // jid matches the bare jid of currentjid.
                    if (buddyName.equalsIgnoreCase(this.midlet.currentjid.getBareJid()))
                    {
                        new StringBuffer().append("currentConversation.messages  ")
                                .append(this.midlet.currentConversation.listeners.size()).toString();
                        messages = this.midlet.currentConversation.listeners;
                        if (messages.size() < 11)
                        {
                            messages.size();
                        }

                        // Only the last message is delivered; an empty message vector makes this
                        // index -1, which throws and ends the task in the outer catch.
                        UrlEncoder lastMessage = (UrlEncoder) messages.elementAt(messages.size() - 1);
                        ChatMessage chatMessage;
                        (chatMessage = new ChatMessage()).setSenderNick(buddyNick);
                        chatMessage.setText(lastMessage.text.trim());
                        // Delivery goes to whichever of the two view types is open, the same type
                        // that supplied the nick above.
                        if (this.midlet.privateChatView instanceof PrivateChatScreen)
                        {
                            ((PrivateChatScreen) this.midlet.privateChatView).onMessageReceived(chatMessage);
                        }
                        else if (this.midlet.privateChatView instanceof PrivateChatView)
                        {
                            ((PrivateChatView) this.midlet.privateChatView).onMessageReceived(chatMessage);
                        }
                    }
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
