/*
 * Builds a modal alert with Close and Back commands and shows it when run on the UI thread;
 * showAlertMessage queues it there. If an alert is already on screen, the new one is not shown.
 * Instead the dispatcher is re-bound and the return screen, when given, is shown.
 */
package com.norritro.eskimi;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import unnamed.Dispatcher;
import unnamed.Screen;

final class AlertTask implements Runnable {
    private final String title;
	private final String text;
	private final Screen listener;
	AlertTask(Main main, String titleText, String bodyText, Screen listener) { this.title = titleText; this.text = bodyText; this.listener = listener; }
	public final void run() {
		try {
			Alert alert = new Alert(title, text, null, null);
			// Alert.FOREVER keeps the alert up until one of its commands is pressed.
			alert.setTimeout(Alert.FOREVER);
			alert.addCommand(new Command("Close", Command.OK, 1));
			alert.addCommand(new Command("Back", Command.BACK, 1));
			alert.setCommandListener(new CloseCommandListener(this));
			if (!(Display.getDisplay(Main.getInstance()).getCurrent() instanceof Alert)) {
				Display.getDisplay(Main.getInstance()).setCurrent(alert);
				return;
			}
			Dispatcher.init(this);
			if (AlertTask.getListener(this) == null) {

			} else {
				AlertTask.getListener(this).show();
		    }
	    }
		catch (Exception e) {
			e.printStackTrace();
	    }
    }

	/**
	 * Static accessor for the return screen, which may be null.
	 */
	static Screen getListener(AlertTask task) {
		return task.listener;
	}
}
