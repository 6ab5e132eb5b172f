/*
 * Button listener that disposes its form on any event; showAlertDialog attaches it to the error
 * form's Close button.
 */
package com.norritro.eskimi;

import unnamed.ActionListener;
import unnamed.AppForm;
import unnamed.ActionEvent;

final class DialogCloseListener implements ActionListener {
    private final AppForm dialog;

    DialogCloseListener(Main main, AppForm dialog) {
        this.dialog = dialog;
    }

    public final void onEvent(ActionEvent response) {
        dialog.dispose();
    }
}
