/*
 * Handles the Close and Back commands by calling Dispatcher.init with this listener and then, if
 * the task has a listener, calling that listener's show method.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.Dispatcher;

final class CloseCommandListener implements CommandListener {
    private final AlertTask task;
    
    CloseCommandListener(AlertTask task) {
        this.task = task;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Check if this was the "Close" or "Back" command and notify
        // the listener, if available.
        if (command.getLabel().equals("Close")
                || command.getLabel().equals("Back")) {
            Dispatcher.init(this);

            // The listener is looked up twice. When it is null, only the dispatcher call happens.
            if (AlertTask.getListener(task) != null) {
                AlertTask.getListener(task).show();
            }
        }
    }
}
