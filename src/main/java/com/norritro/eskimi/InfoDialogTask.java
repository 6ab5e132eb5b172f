/*
 * Builds and shows an information form titled and filled with the given text, for the two-argument
 * showAlertMessage, which queues it with callSerially so it runs on the UI thread. The text item
 * is made read-only, non-focusable and transparent, and uses the info font, so it reads as plain
 * text over the form background.
 */
package com.norritro.eskimi;

import unnamed.AppForm;
import unnamed.BorderLayout;
import unnamed.Container;
import unnamed.ComponentBorder;
import unnamed.TextItem;

final class InfoDialogTask implements Runnable {
	private final String title;
	private final String text;
	InfoDialogTask(Main main, final String titleText, final String bodyText) {
		this.title = titleText;
		this.text = bodyText;
	}

	public final void run() {
		final AppForm infoDialog = new AppForm(title);
		infoDialog.setLayout(new BorderLayout());
		new Container(
				new BorderLayout());
		final TextItem textArea = new TextItem(
				text);
		textArea.setUIID("info_textArea");
		textArea.getStyle().setBorder((ComponentBorder) null);
		textArea.setEditable(true);
		textArea.setEditable(false);
		textArea.setFocusable(false);
		textArea.setAlignment(4);
		textArea.getStyle().setBgTransparency(0x0);
		textArea.getStyle().setFont(AppConstants.infoFont);
		// The Center slot of a BorderLayout lets the text take the whole form area.
		infoDialog.addComponent("Center", textArea);
		// Back is the only way out of this dialog, and it goes through InfoDialogBackCommand.
		infoDialog.setBackCommand(new InfoDialogBackCommand(this, "Back", infoDialog));
		infoDialog.show();
	}
}
