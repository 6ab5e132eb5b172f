package com.norritro.eskimi;

import unnamed.ActionListener;
import unnamed.AppForm;
import unnamed.Response;

/**
 * Action listener that closes only the dialog given at construction.
 */
final class DialogCloseListener implements ActionListener {
    private final AppForm dialog;

    DialogCloseListener(Main main, AppForm dialog) {
        this.dialog = dialog;
    }

    public final void onEvent(Response response) {
        dialog.dispose();
    }
}
