/*
 * Handles the command pressed on an alert. A command labelled Close or Back hands control back to
 * the dispatcher and, when a return screen was given, shows and repaints that screen; any other
 * label is ignored.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.Dispatcher;
import unnamed.Screen;

final class AlertCommandListener implements CommandListener {
    private final Screen listener;

    AlertCommandListener(Main main, Screen listener) {
        this.listener = listener;
    }

    public final void commandAction(Command command,
            Displayable displayable) {
        // Matching is by label text, so the alert's commands must be created with exactly these
        // labels, as showAlertMessageNormal does.
        if (command.getLabel().equals("Close")
                || command.getLabel().equals("Back")) {
            Dispatcher.init(this);
            if (listener == null) {

            } else {
                listener.show();
                listener.repaint();
            }
        }
    }
}
