/*
 * Stand-in for the Nokia UI API interface com.nokia.mid.ui.TextEditorListener (MicroEmulator lacks it).
 * The action codes are the ones MessageEditor tests.
 */
package com.nokia.mid.ui;

public interface TextEditorListener {
    int ACTION_OPTIONS_CHANGE = 2;
    int ACTION_TRAVERSE_PREVIOUS = 8;
    int ACTION_TRAVERSE_NEXT = 16;
    int ACTION_DIRECTION_CHANGE = 64;
    int ACTION_TRAVERSE_OUT_SCROLL_UP = 512;
    int ACTION_TRAVERSE_OUT_SCROLL_DOWN = 1024;

    void inputAction(TextEditor editor, int actions);
}
