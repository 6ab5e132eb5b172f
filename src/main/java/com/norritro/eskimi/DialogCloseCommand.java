/*
 * Menu command that disposes its form when triggered; showAlertDialog installs it as the error
 * form's back command.
 */
package com.norritro.eskimi;

import unnamed.AppForm;
import unnamed.MenuItem;
import unnamed.ActionEvent;

final class DialogCloseCommand extends MenuItem {
    private final AppForm dialog;

    DialogCloseCommand(Main main, String title, AppForm dialog) {
        super(title);
        this.dialog = dialog;
    }

    public final void onEvent(ActionEvent response) {
        dialog.dispose();
    }
}
