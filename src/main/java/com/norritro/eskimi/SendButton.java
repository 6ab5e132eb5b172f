package com.norritro.eskimi;

import unnamed.Button;
import unnamed.Image2;

final class SendButton extends Button
{
    /**
     * The loader argument is not kept; only the image reaches Button.
     */
    SendButton(ConversationLoader loader, Image2 image)
    {
        super(image);
        // A press reaches the room view, whose onEvent sends the typed text.
        addActionListener(Main.conversationView);
    }
}
