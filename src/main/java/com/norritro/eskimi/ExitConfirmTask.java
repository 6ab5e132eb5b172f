/*
 * Builds an exit confirmation alert with Yes and No commands and shows it on the UI thread;
 * exitConfirm queues it with callSeriallyAndWait. The choice is handled by ExitDialogListener,
 * which reaches this task's return screen and Main through the static getters. If an alert is
 * already displayed, no confirmation appears; the return screen is shown and repainted instead.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import unnamed.Dispatcher;
import unnamed.Screen;

final class ExitConfirmTask implements Runnable {
	private final Screen listener;
	private final Main main;
	ExitConfirmTask(Main main, Screen listener) { this.main = main; this.listener = listener; }
	public final void run() {
		try {
			final Alert alert = new Alert("", "Exit Eskimi?", null, null);
			// No timeout, so the alert stays until Yes or No is pressed.
			alert.setTimeout(Alert.FOREVER);
			alert.addCommand(new Command("Yes", Command.OK, 1));
			alert.addCommand(new Command("No", Command.CANCEL, 1));
			ExitDialogListener exitDialogListener = new ExitDialogListener(this);
			alert.setCommandListener(exitDialogListener);
			if (!(Display.getDisplay(Main.getInstance()).getCurrent() instanceof Alert)) {
				Display.getDisplay(Main.getInstance()).setCurrent(alert);
				return;
			}
			Dispatcher.init(this);
			if (ExitConfirmTask.getListener(this) == null) {

			} else {
				ExitConfirmTask.getListener(this).show();
				ExitConfirmTask.getListener(this).repaint();
		    }
	    }
		catch (Exception e) {
			e.printStackTrace();
	    }
    }

	static Screen getListener(ExitConfirmTask task) {
		return task.listener;
	}

	static Main getMain(ExitConfirmTask task) {
		return task.main;
	}
}
