/*
 * Builds the conversation screen when run: it replaces the shared Main.conversationView with a new
 * MenuScreen, fills it with an editor, a send button and the latest messages, adds the room
 * commands and shows it. The pieces are kept in static and midlet fields (conversationView,
 * messageList, inputPanel, conversationTitle) that InputListener, SendButton and the refresh and
 * send tasks read later, so this must run before any of them act. Every step sits inside one try
 * block whose exceptions are only printed, so a failure part way leaves a partly built screen.
 */
package com.norritro.eskimi;

import java.util.Vector;

import unnamed.BorderLayout;
import unnamed.BoxLayoutManager;
import unnamed.ChatMessageItem;
import unnamed.Style;
import unnamed.Dispatcher;
import unnamed.Container;
import unnamed.GroupChatListScreen;
import unnamed.InputPanel;
import unnamed.MenuScreen;
import unnamed.MessageEditor;
import unnamed.UrlEncoder;

final class ConversationLoader implements Runnable
{
    private final Main midlet;

    ConversationLoader(Main midlet)
    {
        this.midlet = midlet;
    }

    public final void run()
    {
        this.midlet.playAlertSound();

        try
        {
            if (Main.conversationView != null)
            {
                Main.conversationView.dispose();
            }

            Main.conversationView = null;
            // isGroupChat picks the list the screen wraps, while currentConversation.multi below
            // picks how each message is prepared; the two flags are read separately.
            if (this.midlet.isGroupChat)
            {
                Main.conversationView = new MenuScreen(GroupChatListScreen.getInstance(), this.midlet);

                // A failure reading the title is printed and the screen is kept without one.
                try
                {
                    this.midlet.conversationTitle = GroupChatListScreen.getInstance().getCurrentGroup().getName();
                    Main.conversationView.setTitle(this.midlet.conversationTitle);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Main.conversationView = new MenuScreen(this.midlet.privateChatView, this.midlet);

                try
                {
                    this.midlet.conversationTitle = this.midlet.privateChatView.getTitle();
                    Main.conversationView.setTitle(this.midlet.conversationTitle);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            Main.conversationView.setLayout(new BorderLayout());
            Main.conversationView.setFocusable(false);
            this.midlet.messageList = new Container();
            this.midlet.messageList.setEnabled(true);
            this.midlet.messageList.setLayout(new BoxLayoutManager(2));
            // The listeners vector of currentConversation holds the messages.
            Vector messages = this.midlet.currentConversation.listeners;
            // The editor reports text changes and unblocking to InputListener, which reads this
            // same categoryBar back through Main.conversationView.
            Main.conversationView.categoryBar = new MessageEditor(1, new InputListener(this));
            Main.conversationView.categoryBar.getUnselectedStyle().setFgColor(16777215);
            Main.conversationView.categoryBar.getSelectedStyle().setFgColor(16777215);
            Main.conversationView.categoryBar.getPressedStyle().setFgColor(16777215);
            Main.conversationView.categoryBar.postUpdate();
            // Main.conversationView must already be assigned here, because the SendButton
            // constructor registers it as the button's action listener.
            Main.conversationView.chatButton = new SendButton(this, AppConstants.loadImage("/send_btn.png"));
            Main.conversationView.chatButton.getUnselectedStyle().setMargin(0, 0, 0, 0);
            Main.conversationView.chatButton.getSelectedStyle().setMargin(0, 0, 0, 0);
            Main.conversationView.chatButton.getPressedStyle().setMargin(0, 0, 0, 0);
            Main.conversationView.chatButton.getDisabledStyle().setMargin(0, 0, 0, 0);
            this.midlet.inputPanel = new InputPanel(Main.conversationView.chatButton);
            this.midlet.inputPanel.addComponent("Center", Main.conversationView.categoryBar);
            // When the command behavior is 2 the button is left out of the panel, and
            // InputListener instead adds and removes a submit command as the text empties and
            // fills.
            if (Dispatcher.getInstance().getCommandBehavior() != 2) this.midlet.inputPanel.addComponent("East", Main.conversationView.chatButton);
            // The editor is also published in the midlet's infopool under the key text2send.
            this.midlet.infopool.put("text2send", Main.conversationView.categoryBar);
            Main.conversationView.addComponent("South", this.midlet.inputPanel);
            Style style = this.midlet.messageList.getStyle();
            style.setBgTransparency(255);
            style.setBgColor(6592701, true);
            this.midlet.messageList.setBackground(style);
            this.midlet.messageList.setSelectedStyle(style);
            this.midlet.messageList.setBorder(style);
            style = this.midlet.inputPanel.getStyle();
            style.setBgTransparency(255);
            style.setBgColor(6592701, true);
            this.midlet.inputPanel.setBackground(style);
            this.midlet.inputPanel.setSelectedStyle(style);
            this.midlet.inputPanel.setBorder(style);
            // Show at most the last 11 messages
            int count = 11;
            // Example: with 25 messages count stays 11 and the loop below runs i from 14 to 24;
            // with 4 messages count becomes 4 and it runs from 0 to 3.
            if (messages.size() < 11)
            {
                count = messages.size();
            }

            this.midlet.splashShown = false;

            try
            {
                // An exception while building items is printed and the screen is still shown with
                // the items added so far.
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
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Main.conversationView.addComponent("Center", this.midlet.messageList);
            Main.conversationView.addCommand(Main.getInviteCommand(this.midlet));
            Main.conversationView.addCommand(Main.getLeaveCommand(this.midlet));
            Main.conversationView.addCommand(Main.getListUsersCommand(this.midlet));
            Main.conversationView.addCommandListener(new ConversationActionListener(this));

            try
            {
                // Focus goes to the newest message; with no messages the index is -1 and any
                // resulting exception is only printed.
                this.midlet.messageList.getItem(this.midlet.messageList.getComponentCount() - 1).requestFocus();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Main.conversationView.show();

            try
            {
                // The same request is repeated after show, so the newest message is also focused
                // once the screen is on display.
                this.midlet.messageList.getItem(this.midlet.messageList.getComponentCount() - 1).requestFocus();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Static accessor that InputListener uses to reach the midlet this loader was built with.
     */
    static Main getMain(ConversationLoader loader)
    {
        return loader.midlet;
    }
}
