package com.norritro.eskimi;

import unnamed.AppForm;
import unnamed.MenuItem;
import unnamed.ActionEvent;

/**
 * Menu entry whose action closes the given form; the task argument is not kept.
 */
final class InfoDialogBackCommand extends MenuItem {
    private final AppForm target;
    
    InfoDialogBackCommand(InfoDialogTask itask, String labelText, AppForm form) {
        super(labelText);
        target = form;
    }

    public final void onEvent(final ActionEvent response) {
        target.dispose();
    }
}
