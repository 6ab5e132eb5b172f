/*
 * Stand-in for the Nokia UI API interface com.nokia.mid.ui.TextEditorListener (MicroEmulator lacks it).
 */
package com.nokia.mid.ui;

public interface TextEditorListener {
    void inputAction(TextEditor editor, int actions);
}
