/*
 * Handles the commands of an exit confirmation owned by an ExitConfirmTask, choosing by label: Yes
 * calls exit on the owner's midlet, while No or Back pass this listener to Dispatcher.init and
 * then show and refresh the owner's listener when it is not null. Any other label does nothing.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.Dispatcher;

final class ExitDialogListener implements CommandListener
{
    private final ExitConfirmTask owner;

    ExitDialogListener(ExitConfirmTask owner)
    {
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (!command.getLabel().equals("No") && !command.getLabel().equals("Back"))
        {
            if (command.getLabel().equals("Yes"))
            {
                ExitConfirmTask.getMain(this.owner).exit();
            }

        }
        else
        {
            Dispatcher.init(this);
            if (ExitConfirmTask.getListener(this.owner) != null)
            {
                ExitConfirmTask.getListener(this.owner).show();
                ExitConfirmTask.getListener(this.owner).refresh();
            }

        }
    }
}
