/*
 * Acts on the quit alert built by AlertShower, choosing by command label: Yes calls exitApp on the
 * owner's midlet, No or Back pass Main.getInstance() to Dispatcher.init, and other labels do
 * nothing.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.Dispatcher;

final class QuitConfirmListener implements CommandListener
{
    private final AlertShower owner;

    QuitConfirmListener(AlertShower owner)
    {
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().equals("Yes"))
        {
            AlertShower.getMidlet(this.owner).exitApp();
        }
        else if (command.getLabel().equals("No") || command.getLabel().equals("Back"))
        {
            Dispatcher.init(Main.getInstance());
        }

    }
}
