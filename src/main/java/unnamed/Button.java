package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A clickable label. A release of the pointer or of the FIRE key sends a ActionEvent to the action
 * listeners: the ActionEvent carries this button as its source and, for a button built on a
 * MenuItem, that item as its record, which then also reaches the screen's actionCommand.
 * A disabled button fires nothing.
 */
public class Button extends Label {
    private MenuItem command;
    private final EventBroadcaster listeners = new EventBroadcaster();

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setUIID("Button");
        setFocusable(true);
    }

    public Button(Image2 icon) {
        this("", icon);
    }

    public Button(MenuItem command) {
        this(command.getLabel(), command.getIcon());
        this.command = command;
    }

    public Button(String text, Image2 icon) {
        this(text);
        if (icon != null) {
            setBorder(icon);
        }
    }

    public void addActionListener(ActionListener l) {
        listeners.addListener(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.removeListener(l);
    }

    // As a tab of a TabController: its title, and whether it is the shown tab (a plain button has
    // no selected look; BadgeTab draws one).
    public final void setTitle(String text) {
        setText(text);
    }

    public void setSelected(boolean selected) {
        repaint();
    }

    /**
     * The MenuItem this button was built on, or null.
     */
    public final MenuItem getActionItem() {
        return command;
    }

    public void setText(String text) {
        updateText(text);
    }

    public final String getLabel() {
        return getText();
    }

    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        setPressed(true);
        repaint();
    }

    public void pointerReleased(int x, int y) {
        if (isPressed()) {
            setPressed(false);
            if (!isDragActivated()) {
                onPointer(x, y);
            }
            repaint();
        }
    }

    public void keyPressed(int keyCode) {
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            setPressed(true);
            repaint();
        }
    }

    public void keyReleased(int keyCode) {
        if (Dispatcher.getInstance().getGameAction(keyCode) == Canvas.FIRE && isPressed()) {
            setPressed(false);
            onPointer(-1, -1);
            repaint();
        }
    }

    /**
     * The release hook: a click at (x, y), or (-1, -1) from the FIRE key.
     */
    public void onPointer(int x, int y) {
        fireActionEvent();
    }

    protected void fireActionEvent() {
        if (!isEnabled()) {
            return;
        }
        if (command == null) {
            listeners.dispatchResponse(new ActionEvent(this));
            return;
        }
        ActionEvent event = new ActionEvent(command, this, -1, -1);
        listeners.dispatchResponse(event);
        Screen screen = getComponentForm();
        if (!event.isConsumed() && screen != null) {
            screen.actionCommand(command);
        }
    }
}
