/*
 * Supplies the callbacks that the conversation editor built by ConversationLoader calls, routing
 * each one to the shared Main.conversationView or to the midlet reached through the loader.
 * onTextChanged keeps the midlet's chat-active flag equal to whether the editor holds text, and
 * onTextUnblocked sends through chatMsg.
 */
package com.norritro.eskimi;

import unnamed.Component;
import unnamed.Dispatcher;
import unnamed.InputPanel;
import unnamed.ViewCallbacks;

final class InputListener implements ViewCallbacks
{
    private final ConversationLoader owner;

    InputListener(ConversationLoader owner)
    {
        this.owner = owner;
    }

    public final void onTextChanged()
    {
        // When the command behavior is 2, empty text puts the submit command on the view; the
        // first character typed after that removes it, and the chat-active flag stops later
        // characters from removing it again.
        if (Main.conversationView.categoryBar.getText().length() == 0)
        {
            if (Dispatcher.getInstance().getCommandBehavior() == 2)
            {
                Main.conversationView.addCommand(Main.getSubmitCommand(ConversationLoader.getMain(this.owner)));
            }

            Main.setChatActive(ConversationLoader.getMain(this.owner), false);
        }
        else if (!Main.isChatActive(ConversationLoader.getMain(this.owner)))
        {
            if (Dispatcher.getInstance().getCommandBehavior() == 2)
            {
                Main.conversationView.removeCommand(Main.getSubmitCommand(ConversationLoader.getMain(this.owner)));
            }

            Main.setChatActive(ConversationLoader.getMain(this.owner), true);
        }

    }

    public final void onTextUnblocked()
    {
        ConversationLoader.getMain(this.owner).chatMsg();
    }

    /** The room view's input bar, which holds the editor and the send button. */
    public final InputPanel getInputPanel()
    {
        return (InputPanel) ConversationLoader.getMain(this.owner).inputPanel;
    }

    public final Component getPage()
    {
        return Main.conversationView;
    }

    public final void removeComponent(Component cmp)
    {
        Main.conversationView.removeComponent(cmp);
    }

    public final void refreshLayout()
    {
        Main.conversationView.refreshLayout();
    }
}
