/*
 * On-screen keyboard form that edits the focused TextItem of the current screen. setSelected(true)
 * picks the keyboard stored on the item under "$VKB$" or a new one, calls activate, then
 * showAtBottom. activate saves the item's text, wraps it in an input field, loads layouts, chooses
 * modes from the item's constraints, defines the special keys and calls buildKeys, which turns the
 * current mode's rows of strings into rows of buttons. Each button carries a MenuItem whose kind
 * actionCommand switches on. dispose puts the original text back unless the edit was committed,
 * and restores the item's editable and enabled state.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class VirtualKeyboard extends AppForm implements ToggleableText {
    /**
     * pressedStyle goes into transitionOut and normalStyle into transitionIn through the setters
     * below.
     */
    private static Transition pressedStyle = TransitionFactory.createSlide(1, true, 500);
    private static Transition normalStyle = TransitionFactory.createSlide(1, false, 500);

    // default layouts
    private static String[][] qwertyLayout = new String[][]{
        new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
        new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"},
        new String[]{"$Shift$", "z", "x", "c", "v", "b", "n", "m", "$Delete$"},
        new String[]{"$Mode$", "$T9$", "$Space$", "$OK$"}
    };
    /**
     * Used for mode "123", the only mode for constraints 2 and 3.
     */
    private static String[][] phoneLayout = new String[][]{
        new String[]{"1", "2", "3"},
        new String[]{"4", "5", "6"},
        new String[]{"7", "8", "9"},
        new String[]{"*", "0", "#"},
        new String[]{"$Mode$", "$Space$", "$Delete$", "$OK$"}
    };
    /**
     * Used for mode ".,123", the only mode for constraint 5.
     */
    private static String[][] punctuationLayout = new String[][]{
        new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
        new String[]{"-", "/", ":", ";", "(", ")", "$", "&", "@"},
        new String[]{".", ",", "?", "!", "'", "\"", "$Delete$"},
        new String[]{"$Mode$", "$Space$", "$OK$"}
    };
    /**
     * Used for mode ".,?".
     */
    private static String[][] specialCharsLayout = new String[][]{
        new String[]{"[", "]", "{", "}", "#", "%", "^", "*", "+", "="},
        new String[]{"_", "\\", "|", "~", "<", ">", "£", "¥"},
        new String[]{":-0", ";-)", ":-)", ":-(", ":P", ":D", "$Delete$"},
        new String[]{"$Mode$", "$Space$", "$OK$"}
    };
    /**
     * Shared by all instances, mapping mode name to rows. activate puts the defaults first and the
     * custom layouts after, so a custom layout for the same mode wins.
     */
    private static Hashtable layouts = new Hashtable();

    /**
     * Order sets the Mode key's cycle through nextMode: ABC, .,123, 123, .,?, then back to ABC.
     */
    private static String[] modeNames = new String[]{"ABC", ".,123", "123", ".,?"};
    private String currentMode = modeNames[0];
    /**
     * Replaced in activate through setModes according to the item's constraints.
     */
    private String[] modes = modeNames;

    // editor showing the text being typed
    private TextField inputField;
    /**
     * Holds one row container per layout row, in layout order, filled by buildKeys.
     */
    private Container keyPanel = new Container(new BoxLayoutManager(2));
    /**
     * Shown over character keys on press and drag, and dismissed on release.
     */
    private HintTooltip keyPreview = new HintTooltip(this);

    /**
     * Not reset by dispose, so the shift state carries over to the next activation.
     */
    private boolean uppercase = false;
    /**
     * The key whose text case 1 of actionCommand types; buildKeys moves it onto new buttons.
     */
    private Button focusedButton;
    /**
     * Template buttons for special keys, keyed by the name between the dollar signs. buildKeys
     * uses only their item and their "space" percentage.
     */
    private Hashtable namedButtons = new Hashtable();
    private TextItem targetComponent;
    /**
     * Cleared during the T9 handoff, so sizeChanged does not dispose and dispose does not write
     * back originalText.
     */
    private boolean redrawEnabled = true;
    /**
     * Item text at activate, written back by dispose unless the edit was committed.
     */
    private String originalText;
    private boolean savedEditState = false;
    private static boolean glassPaneEnabled = true;
    /**
     * Set by OK before dispose so the new text is kept; reset in activate.
     */
    private boolean committing;
    /**
     * Keyboard that setSelected activated, either this one or the one stored on the item.
     */
    private VirtualKeyboard activeKeyboard;
    
    public VirtualKeyboard() {
        setLayout(new BorderLayout());
        setTitle("VKB");
        setScrollable(false);
        setFocusable(true);
        getUnselectedStyle().setBgTransparency(255);
        setPressedStyle(pressedStyle);
        setNormalStyle(normalStyle);

        // The overlay is only installed if the flag is set when the keyboard is constructed.
        if(glassPaneEnabled)
            addOverlay(keyPreview);
    }

    /**
     * Shows the keyboard across the bottom of the display, or lays it out again when it is
     * already showing.
     */
    public final void showAtBottom() {
        // Already on screen, so it only lays out again instead of showing a second time.
        if (Dispatcher.getInstance().getCurrent() == this) {
            revalidate();
            return;
        }
        // Clamped at 0, for example display height 320 and preferred height 140 give 180, while a
        // preferred height of 400 gives 0.
        int top = Math.max(0, Dispatcher.getInstance().getDisplayHeight() - getPreferredH());
        show(top, 0, 0, 0, false, false);
    }

    private Transition transitionIn;
    private Transition transitionOut;
    private Painter overlay;

    private void setPressedStyle(Transition transition) {
        transitionOut = transition;
    }

    private void setNormalStyle(Transition transition) {
        transitionIn = transition;
    }

    private void addOverlay(Painter painter) {
        overlay = painter;
    }

    /**
     * The overlay paints after the form's contents, over the full form size, so the key preview
     * lies on top of the keys.
     */
    public void paint(CanvasGraphics g) {
        super.paint(g);
        if (overlay != null) {
            overlay.paint(g, new Bounds(0, 0, getWidth(), getHeight()));
        }
    }

    /**
     * @inheritDoc
     */
    protected final void sizeChanged(int width, int height) {
        // The in-transition becomes empty and the keyboard closes, restoring the original text
        // unless committed; onShowCompleted puts normalStyle back.
        if (redrawEnabled) {
            setNormalStyle(TransitionFactory.createEmpty());
            dispose();
        }
    }

    private void buildKeys(boolean upper) {
        keyPanel.removeAll();

        int maxKeys = 0;
        String[][] layout = (String[][]) layouts.get(currentMode);
        // find the longest row
        for (int i = 1; i < layout.length; i++) {
            if (layout[i].length > layout[maxKeys].length) {
                maxKeys = i;
            }
        }
        int keys = layout[maxKeys].length;
        // An empty longest row leaves the panel cleared and builds nothing.
        if (keys == 0) {
            return;
        }
        // A throwaway button measures the margins on sides 1 and 3 that every key adds.
        Button dummy = createButton(new MenuItem("dummy"), 0);
        int gap = dummy.getStyle().getMargin(dummy.hasFocus(), 1) + dummy.getStyle().getMargin(dummy.hasFocus(), 3);
        // Usable width is the display width minus this form's padding and margins on sides 1 and
        // 3.
        int w = Dispatcher.getInstance().getDisplayWidth();
        w = w - getStyle().getPadding(false, 1) - getStyle().getPadding(false, 3);
        w = w - getStyle().getMargin(false, 1) - getStyle().getMargin(false, 3);
        int freeWidth = w - (keys * gap);
        // Example: w 240, gap 2 and 10 keys give freeWidth 220 and defaultWidth 22.
        int defaultWidth = freeWidth / keys;
        for (int i = 0; i < layout.length; i++) {
            // Tracks what this row has left after its fixed-width keys.
            int availableWidth = w;
            Container linePanel = new Container(new BoxLayoutManager(1));
            linePanel.getStyle().setPadding(0, 0, 0, 0);
            Vector spacingButtons = new Vector();
            for (int j = 0; j < layout[i].length; j++) {
                String key = layout[i][j];
                Button cmp;
                // Only "$Name$" with more than one character is special, so the lone "$" in the
                // punctuation layout is typed as text.
                if (key.startsWith("$") && key.endsWith("$") && key.length() > 1) {
                    key = key.substring(1, key.length() - 1);
                    // An unknown name gives a null item and therefore a disabled, empty button.
                    Button src = (Button) namedButtons.get(key);
                    MenuItem item = null;
                    int space = 0;
                    if (src != null) {
                        item = src.getActionItem();
                        // A percentage of freeWidth sets a fixed width. Space at 50 of 220 gets
                        // 110, and -1 leaves the width to the stretching below.
                        int p = ((Integer) src.getClientProperty("space")).intValue();
                        if (p != -1) {
                            space = freeWidth * p / 100;
                        }
                    }
                    cmp = buildButton(item, space, "VKBSpecialButton");
                    if (space != 0) {
                        availableWidth -= cmp.getPreferredW() + gap;
                    } else {
                        spacingButtons.addElement(cmp);
                    }
                } else {
                    // Every typed key is upper-cased, multi-character ones included.
                    if(upper) {
                        key = key.toUpperCase();
                    }
                    cmp = createButton(new MenuItem(key, 1), defaultWidth);
                    // Marks character keys as the only ones the key preview follows.
                    cmp.putClientProperty("glasspane", "true");
                    availableWidth -= (cmp.getPreferredW() + gap);
                }
                // Reassigns focusedButton to a new button whose item kind or text equals that of
                // the current focusedButton.
                if (focusedButton != null) {
                    if (focusedButton.getActionItem() != null && cmp.getActionItem() != null && focusedButton.getActionItem().getKind() == cmp.getActionItem().getKind()) {
                        focusedButton = cmp;
                    }
                    if (focusedButton.getText().equals(cmp.getText())) {
                        focusedButton = cmp;
                    }
                }
                linePanel.addComponent(cmp);
            }
            // Fixed keys wider than the row would make this negative, so it is clamped to 0.
            availableWidth = Math.max(availableWidth, 0);
            if (spacingButtons.size() > 0) {
                // Stretch keys share the rest equally and drop the remainder. In qwerty's last
                // row, with T9 at 33 and Space at 110 and preferred widths equal to those, 240 -
                // 35 - 112 = 93 leaves 46 each for Mode and OK.
                int spacing = availableWidth / spacingButtons.size();
                for (int u = 0; u < spacingButtons.size(); u++) {
                    Button sp = (Button) spacingButtons.elementAt(u);
                    sp.setPreferredW(spacing);
                }
            } else {
                // A row with no stretch keys loses its side margins and splits the leftover
                // equally into padding on sides 1 and 3.
                linePanel.getStyle().setMargin(1, 0);
                linePanel.getStyle().setMargin(3, 0);
                linePanel.getStyle().setPadding(1, availableWidth / 2);
                linePanel.getStyle().setPadding(3, availableWidth / 2);
            }
            keyPanel.addComponent(linePanel);
        }
        revalidate();
    }

    private Button createButton(MenuItem item, int space) {
        return buildButton(item, space, "VKBButton");
    }

    /**
     * A null item gives a disabled, empty button. Every button reports presses to KeyFocusListener.
     */
    private Button buildButton(MenuItem item, int space, String styleId) {
        Button c;
        if (item != null) {
            c = new Button(item);
        } else {
            c = new Button();
            c.setEnabled(false);
        }
        c.setUIID(styleId);
        c.setFocusable(false);
        c.setAlignment(4);
        // A button is never narrower than its requested space.
        c.setPreferredW(Math.max(space, c.getPreferredW()));
        c.addActionListener(new KeyFocusListener(this, c));
        return c;
    }
    /**
     * Created on the first registerLayout; each activate copies it into layouts, so a registration
     * takes effect at the next activation.
     */
    private static Hashtable customLayouts = null;

    /**
     * Sets a custom layout for the virtual keyboard in the given input mode
     *
     * @param mode the text input mode we wish to override
     * @param layout the layout for the virtual keyboard
     */
    public static void registerLayout(String mode, String[][] layout) {
        if (customLayouts == null) {
            customLayouts = new Hashtable();
        }
        customLayouts.put(mode, layout);
    }

    private static void putLayout(String mode, String[][] layout) {
        layouts.put(mode, layout);
    }

    /**
     * spacingPercent is a share of the free row width, or -1 to stretch.
     */
    private void addSpecialKey(String name, MenuItem m, int spacingPercent) {
        Button cmp = new Button(m);
        cmp.putClientProperty("space", new Integer(spacingPercent));
        namedButtons.put(name, cmp);
    }

    /**
     * The last mode and unknown modes wrap to modes[0]. With a single mode, as for constraint 5,
     * the Mode key keeps returning that same mode.
     */
    private String nextMode(String mode) {
        for (int i = 0; i < modes.length - 1; i++) {
            String s = modes[i];
            if (s.equals(mode)) {
                return modes[i + 1];
            }
        }
        return modes[0];
    }

    /**
     * @inheritDoc
     */
    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        Component c = getComponentAt(x, y);
        // The preview follows the pointer only over keys marked "glasspane".
        if (glassPaneEnabled && c != null && c instanceof Button && c.getClientProperty("glasspane") != null) {
            keyPreview.showFor((Button)c);
        }
    }

    /**
     * @inheritDoc
     */
    public final void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        Component c = getComponentAt(x, y);
        if (glassPaneEnabled && c != null && c instanceof Button && c.getClientProperty("glasspane") != null) {
            keyPreview.showFor((Button)c);
        }
    }

    /**
     * @inheritDoc
     */
    public final void pointerReleased(int x, int y) {
        // hide the key preview
        if (glassPaneEnabled) {
            HintTooltip.dismiss(keyPreview);
        }
        super.pointerReleased(x, y);
    }

    /**
     * modes must not be empty; the current mode restarts at the first entry.
     */
    void setModes(String[] modes) {
        this.modes = modes;
        currentMode = modes[0];
    }
    
    /**
     * Allows external code to set the default text input modes
     */
    public static void setDefaultModes(String [] modes) {
        // Read by activate for items without a special constraint. Each name needs an entry in
        // layouts, or buildKeys fails on the missing layout.
        modeNames = modes;
    }

    /**
     * @inheritDoc
     */
    protected final void actionCommand(MenuItem src) {
        super.actionCommand(src);
        switch (src.getKind()) {
            case 1:
                // Types focusedButton's text, so it must point at the pressed key before this case
                // runs, and a null one fails here.
                String s = focusedButton.getText();
                // An empty field takes setText with the caret moved to the end; otherwise the text
                // is appended.
                if (inputField.getText().length() == 0) {
                    inputField.setText(s);
                    inputField.setCaretPosition(s.length());
                } else {
                    inputField.appendText(s);
                }
                break;
            case 2:
                inputField.deleteChar();
                break;
            case 3:
                currentMode = nextMode(currentMode);
                // The rebuild for the new mode is posted to run after this event.
                Dispatcher.getInstance().callSerially(new KeyboardModeSwitchTask(this));
                break;
            case 4:
                // Shift works only in mode ABC; in other modes it does nothing.
                if (currentMode.equals("ABC")) {
                    uppercase = !uppercase;
                    Dispatcher.getInstance().callSerially(new KeyboardShiftTask(this));
                }
                break;
            case 5:
                // Set before dispose so that dispose keeps the typed text instead of originalText.
                committing = true;
                s = inputField.getText();
                TextItem target = targetComponent;
                targetComponent.setText(s);
                if (targetComponent instanceof TextField) {
                    ((TextField)targetComponent).setCaretPosition(s.length());
                }
                if (committing) {
                    targetComponent.repaint();
                }
                dispose();
                // Each key already wrote the text through to the item while this keyboard was
                // current, when its screen ignores changes; it hears of them now, shown again.
                target.onTextChanged(s);
                break;
            case 6:
                if (inputField.getText().length() == 0) {
                    inputField.setText(" ");
                } else {
                    inputField.appendText(" ");
                }
                break;
            case 7:
                // While this is false, a size change from the platform editor does not close the
                // keyboard, and dispose leaves the item's text as it is.
                redrawEnabled = false;
                if (targetComponent != null) {
                    // dispose clears targetComponent, so the other branch edits the wrapper field.
                    Dispatcher.getInstance().dispatchEdit(targetComponent, targetComponent.getCaretPosition(), targetComponent.getConstraints(), targetComponent.getText());
                } else {
                    Dispatcher.getInstance().dispatchEdit(inputField, inputField.getCaretPosition(), inputField.getConstraints(), inputField.getText());
                }
                dispose();
                redrawEnabled = true;
                break;
            default:
                break;
        }
    }

    /**
     * Whatever the state, ends by resetting the mode and closing the form.
     */
    public final void dispose() {
        if (targetComponent != null) {
            // The original text comes back only when nothing committed, the item has no true
            // "$VKB_COM$" flag, and redraw is enabled.
            if (!committing) {
                TextItem target = this.targetComponent;
                Boolean b = (Boolean) target.getClientProperty("$VKB_COM$");
                boolean done = b != null && b.booleanValue();
                if (!done && redrawEnabled) {
                    this.targetComponent.setText(originalText);
                }
            }
            if (targetComponent instanceof TextField) {
                // restore the previous editing state of the component
                ((TextField)targetComponent).setEditable(savedEditState);
            }
            // TextInputWrapper disabled the item at activate; disabled, it would not open again.
            targetComponent.setEnabled(true);
            setPressedStyle(pressedStyle);
            // A second dispose skips all of the restoring.
            targetComponent = null;
        }
        // The next show starts in the first mode.
        currentMode = modes[0];
        super.dispose();
    }

    /**
     * @inheritDoc
     */
    protected final void onShowCompleted() {
        super.onShowCompleted();
        // Puts back the in-transition that sizeChanged may have emptied.
        setNormalStyle(normalStyle);
    }

    private boolean keyboardShown = false;

    public final void setSelected(boolean selected) {
        keyboardShown = selected;
        Screen f = Dispatcher.getInstance().getCurrent();
        TextItem targetComponent;
        if (selected && (targetComponent = (TextItem) f.getFocused()) != null) {
            // Nothing happens when the focused item is the field of the keyboard already active,
            // as when that keyboard is itself current.
            if (activeKeyboard != null && activeKeyboard.inputField == targetComponent) {
                return;
            }

            // use the keyboard attached to the component, if any
            activeKeyboard = (VirtualKeyboard) targetComponent.getClientProperty("$VKB$");
            if (activeKeyboard == null) {
                activeKeyboard = createInstance();
            }
            
            activeKeyboard.activate(targetComponent);

            // apply the component's tint while the keyboard is shown
            int tint = f.getTint();
            Integer tt = (Integer) targetComponent.getClientProperty("$VKB_TINT$");
            int screenTint = (tt != null) ? tt.intValue() : Platform.getInstance().getLookAndFeel().getDefaultTint();
            f.setTintColor(screenTint);
            // The dirty flag is cleared around showing and then set back to its earlier value.
            boolean isDirty = Dispatcher.getInstance().isDirty();
            Dispatcher.getInstance().setDirty(false);
            // Read after activate, which has already turned off editing for a TextField.
            boolean editable = targetComponent.isEditable();
            if (targetComponent instanceof TextField) {
                ((TextField)targetComponent).setCursorVisible(true);
            }
            activeKeyboard.showAtBottom();
            if (targetComponent instanceof TextField) {
                // restore cursor state
                ((TextField)targetComponent).setCursorVisible(editable);
            }
            Dispatcher.getInstance().setDirty(isDirty);
            f.setTintColor(tint);
        }
    }

    /**
     * The order matters: the target and reset come before the text is saved, and the field is
     * added before buildKeys runs revalidate.
     */
    private void activate(TextItem cmp) {
        this.targetComponent = cmp;
        // Drops the previous field and key panel before they are added again below.
        removeAll();
        committing = false;
        if (cmp instanceof TextField) {
            savedEditState = ((TextField)cmp).isEditable();
            ((TextField)cmp).setEditable(false);
        }

        originalText = cmp.getText();
        inputField = new TextInputWrapper(cmp);
        inputField.setText(originalText);
        inputField.setMaxSize(cmp.getMaxSize());
        inputField.setConstraint(cmp.getConstraints());
        inputField.setInputModeOrder(new String[]{"ABC"});
        inputField.setCaretPosition(cmp.getCaretPosition());

        // Defaults go in first on every activation, so the custom entries that follow replace
        // them.
        putLayout("ABC", qwertyLayout);
        putLayout(".,123", punctuationLayout);
        putLayout(".,?", specialCharsLayout);
        putLayout("123", phoneLayout);

        // add the layouts given to registerLayout()
        if (customLayouts != null) {
            Enumeration e = customLayouts.keys();
            while (e.hasMoreElements()) {
                String s = (String) e.nextElement();
                putLayout(s, (String[][]) customLayouts.get(s));
            }
        }

        // Setup text modes
        switch (cmp.getConstraints()) {
            case 2:
            case 3: {
                setModes(new String[]{"123"});
                break;
            }
            case 5: {
                setModes(new String[]{".,123"});
                break;
            }
            default:
                setModes(modeNames);
        }

        // Recreated on every activation, because the Mode label names the mode the key switches
        // to, for example ".,123" when ABC is current.
        addSpecialKey("Shift", new MenuItem("SH", 4), 15);
        addSpecialKey("Delete", new MenuItem("Del", 2), 15);
        addSpecialKey("T9", new MenuItem("T9", 7), 15);
        addSpecialKey("Mode", new MenuItem(nextMode(currentMode), 3), -1);
        addSpecialKey("Space", new MenuItem("Space", 6), 50);
        addSpecialKey("OK", new MenuItem("Ok", 5), -1);

        addComponent("North", inputField);
        keyPanel.getStyle().setMargin(0, 0, 0, 0);
        addComponent("Center", keyPanel);
        buildKeys(uppercase);
        // Typing goes only through the keys.
        inputField.setEditable(false);
        revalidate();
    }

    /**
     * On an exception the trace is printed and construction is tried once more.
     */
    private static VirtualKeyboard createInstance() {
        try {
            return new VirtualKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
            return new VirtualKeyboard();
        }
    }
    
    public final boolean isSelected() {
        return keyboardShown;
    }
    
    
    public final String getLabel() {
        return "LWUIT_VirtualKeyboard";
    }

    /**
     * Static accessors let the helper tasks and listeners reach private state.
     */
    static Button setFocusedButton(VirtualKeyboard keyboard, Button button) {
        keyboard.focusedButton = button;
        return button;
    }

    static boolean isUppercase(VirtualKeyboard keyboard) {
        return keyboard.uppercase;
    }

    static void rebuildKeys(VirtualKeyboard keyboard, boolean upper) {
        keyboard.buildKeys(upper);
    }

    static String getCurrentMode(VirtualKeyboard keyboard) {
        return keyboard.currentMode;
    }

    static String nextModeOf(VirtualKeyboard keyboard, String mode) {
        return keyboard.nextMode(mode);
    }

    static Button getFocusedButton(VirtualKeyboard keyboard) {
        return keyboard.focusedButton;
    }
}
