/*
 * Builds and shows a modal quit-confirmation alert when run, and hands the owning midlet to the
 * listener it installs. QuitConfirmListener picks its action by command label, so the labels set
 * here and the ones it compares must stay identical.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

final class AlertShower implements Runnable
{
    private final Main midlet;

    private final Alert alert;

    AlertShower(Main midlet, Alert alert)
    {
        this.midlet = midlet;
        this.alert = alert;
    }

    /**
     * Configures and shows the quit confirmation. With Alert.FOREVER the alert stays until a
     * command is chosen.
     */
    public final void run()
    {
        this.alert.setTimeout(Alert.FOREVER);
        // All have priority 1.
        this.alert.addCommand(new Command("Yes", Command.OK, 1));
        this.alert.addCommand(new Command("No", Command.CANCEL, 1));
        this.alert.addCommand(new Command("Back", Command.BACK, 1));
        this.alert.setCommandListener(new QuitConfirmListener(this));
        Display.getDisplay(Main.getInstance()).setCurrent(this.alert);
    }

    /**
     * Static accessor through which QuitConfirmListener reaches the midlet that exitApp is called
     * on.
     */
    static Main getMidlet(AlertShower shower)
    {
        return shower.midlet;
    }
}
