package com.norritro.eskimi;

import unnamed.Command2;
import unnamed.Image2;

final class SendButton extends Command2
{
    /**
     * The loader argument is not kept; only the image reaches Command2.
     */
    SendButton(ConversationLoader loader, Image2 image)
    {
        super(image);
    }
}
