package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * A top-level screen: a title area on top of a content pane that takes the children, the layout
 * and the scrolling (on unless the screen turns it off); its commands go to the soft keys while it
 * is current. Key and pointer events of the display reach the focused component or the one under
 * the pointer.
 */
public class Screen extends Container {
    private final Container titleArea = new Container(new BorderLayout());
    private final Container contentPane = new Container(new BoxLayoutManager(2));
    private final Container menuBar = new Container(new BoxLayoutManager(1));
    private Label titleComponent;
    private final Vector commands = new Vector();
    private MenuItem backCommand;
    private MenuItem defaultCommand;
    private final EventBroadcaster commandListeners = new EventBroadcaster();
    private final Vector animations = new Vector();
    private Component focused;
    private Component pressed;
    private int tintColor;

    public Screen() {
        this("");
    }

    public Screen(String title) {
        super(new BorderLayout());
        setUIID("Form");
        titleArea.setUIID("TitleArea");
        contentPane.setUIID("ContentPane");
        menuBar.setUIID("SoftButton");
        contentPane.setScrollableY(true);
        titleComponent = new Label(title);
        titleComponent.setUIID("Title");
        titleArea.addComponent("Center", titleComponent);
        super.addComponent("North", titleArea);
        super.addComponent("Center", contentPane);
    }

    /**
     * Makes this screen the current one.
     */
    public void show() {
        Dispatcher.getInstance().setCurrent(this, false);
    }

    /**
     * Shows this screen again, coming back from one opened from it.
     */
    public void showBack() {
        Dispatcher.getInstance().setCurrent(this, true);
    }

    public void onShow() {
        show();
    }

    public void onHide() {
        showBack();
    }

    public void goBack() {
        showBack();
    }

    public void redisplay() {
        showBack();
    }

    /**
     * Called on the EDT once this screen is current.
     */
    protected void onShowCompleted() {
    }

    /**
     * Called on the EDT after the display changed size and the screen was laid out again.
     */
    protected void sizeChanged(int w, int h) {
    }

    /**
     * Takes the whole display; a dialog overrides it.
     */
    void layoutScreen(int w, int h) {
        setX(0);
        setY(0);
        setWidth(w);
        setHeight(h);
        revalidate();
    }

    public final boolean isCurrent() {
        return Dispatcher.getInstance().getCurrent() == this;
    }

    /**
     * Leaves the screen: its animations stop.
     */
    public void dispose() {
        animations.removeAllElements();
    }

    public void setTitle(String title) {
        titleComponent.updateText(title);
    }

    public final String getTitle() {
        return titleComponent.getText();
    }

    public final Label getTitleComponent() {
        return titleComponent;
    }

    public final void setTitleComponent(Label title) {
        titleArea.removeComponent(titleComponent);
        titleComponent = title;
        titleArea.addComponent("Center", title);
        titleArea.revalidate();
    }

    public final Container getTitleArea() {
        return titleArea;
    }

    public final Container getHeader() {
        return titleArea;
    }

    public final Label getExitItem() {
        return titleComponent;
    }

    public final Container getContentPane() {
        return contentPane;
    }

    /**
     * The soft-button bar; the commands themselves are MIDP commands of the canvas.
     */
    public final Container getCommandBar() {
        return menuBar;
    }

    public void addComponent(Component cmp) {
        contentPane.addComponent(cmp);
    }

    public void addComponent(Object constraint, Component cmp) {
        contentPane.addComponent(constraint, cmp);
    }

    public void addComponent(int index, Component cmp) {
        contentPane.addComponent(index, cmp);
    }

    public void removeComponent(Component cmp) {
        contentPane.removeComponent(cmp);
    }

    public void removeAll() {
        contentPane.removeAll();
    }

    public void setLayout(Layout layout) {
        // Container's constructor sets the screen's own layout before the content pane exists.
        if (contentPane == null) {
            super.setLayout(layout);
        } else {
            contentPane.setLayout(layout);
        }
    }

    public void setScrollable(boolean scrollable) {
        if (contentPane == null) {
            super.setScrollable(scrollable);
        } else {
            contentPane.setScrollable(scrollable);
        }
    }

    public final Vector getCommands() {
        synchronized (commands) {
            Vector copy = new Vector(commands.size());
            for (int i = 0; i < commands.size(); i++) {
                copy.addElement(commands.elementAt(i));
            }
            return copy;
        }
    }

    public void addCommand(MenuItem cmd) {
        if (cmd != null && !commands.contains(cmd)) {
            commands.addElement(cmd);
            commandsChanged();
        }
    }

    public void removeCommand(MenuItem cmd) {
        commands.removeElement(cmd);
        if (cmd == backCommand) {
            backCommand = null;
        }
        if (cmd == defaultCommand) {
            defaultCommand = null;
        }
        commandsChanged();
    }

    public final void removeAllCommands() {
        commands.removeAllElements();
        backCommand = null;
        defaultCommand = null;
        commandsChanged();
    }

    /**
     * The command put on the MIDP Back key; it is also one of the screen's commands.
     */
    public void setBackCommand(MenuItem cmd) {
        backCommand = cmd;
        if (cmd != null && !commands.contains(cmd)) {
            commands.addElement(cmd);
        }
        commandsChanged();
    }

    public final MenuItem getBackCommand() {
        return backCommand;
    }

    public void setDefaultCommand(MenuItem cmd) {
        defaultCommand = cmd;
        if (cmd != null && !commands.contains(cmd)) {
            commands.addElement(cmd);
        }
        commandsChanged();
    }

    public final MenuItem getDefaultCommand() {
        return defaultCommand;
    }

    private void commandsChanged() {
        MidpBackend impl = Dispatcher.getInstance().getDisplay();
        if (impl != null && isCurrent()) {
            impl.setCommands(this);
        }
    }

    public final void addCommandListener(ActionListener listener) {
        commandListeners.addListener(listener);
    }

    public final void removeCommandListener(ActionListener listener) {
        commandListeners.removeListener(listener);
    }

    /**
     * A command was chosen: the command itself acts first, then, unless it consumed the event,
     * the screen's actionCommand.
     */
    public void dispatchCommand(MenuItem cmd, ActionEvent evt) {
        cmd.onEvent(evt);
        if (!evt.isConsumed()) {
            actionCommand(cmd);
        }
    }

    /**
     * Tells the screen's command listeners that the command was chosen.
     */
    protected void actionCommand(MenuItem cmd) {
        commandListeners.dispatchResponse(new ActionEvent(cmd));
    }

    public final void registerAnimated(Animation animation) {
        if (!animations.contains(animation)) {
            animations.addElement(animation);
        }
        Dispatcher.getInstance().repaint(this);
    }

    public final void deregisterAnimated(Animation animation) {
        animations.removeElement(animation);
    }

    final boolean hasAnimations() {
        return animations.size() > 0;
    }

    /**
     * Asks every registered animation to move on; true when one of them needs a repaint.
     */
    final boolean animateAll() {
        boolean changed = false;
        for (int i = 0; i < animations.size(); i++) {
            if (((Animation) animations.elementAt(i)).isActive()) {
                changed = true;
            }
        }
        return changed;
    }

    public final Component getFocused() {
        return focused;
    }

    public final Component getFocusedItem() {
        return focused;
    }

    /** Gives the component the focus and brings it into view, also when it has the focus already. */
    public void setFocused(Component cmp) {
        Component old = focused;
        focused = cmp;
        if (old != null && old != cmp) {
            old.setFocus(false);
        }
        if (cmp != null) {
            cmp.setFocus(true);
            // The focus of a list row sits on its lead button: the whole row is brought into view.
            Component row = cmp;
            for (Container p = cmp.getParent(); p != null; p = p.getParent()) {
                if (p instanceof ListItem) {
                    row = p;
                    break;
                }
            }
            for (Container p = row.getParent(); p != null; p = p.getParent()) {
                p.scrollComponentToVisible(row);
            }
        }
    }

    public final int getTintColor() {
        return tintColor;
    }

    public final void setTintColor(int color) {
        tintColor = color;
    }

    public final int getTint() {
        return tintColor;
    }

    /**
     * Up and down go to the focused component when it moves inside itself (a list's selection);
     * else they move the focus through the focusable components in the order they stand on the
     * screen, and where the focus cannot move they scroll the container around it (the first
     * scrollable one when nothing has the focus).
     * Other keys go to the focused component.
     */
    public void keyPressed(int keyCode) {
        int action = Dispatcher.getInstance().getGameAction(keyCode);
        if ((action == Canvas.UP || action == Canvas.DOWN) && (focused == null || !focused.handlesKey(action))) {
            Vector all = new Vector();
            collectFocusable(contentPane, all);
            // Top to bottom as laid out: each one goes before those that start below its last line.
            for (int k = 1; k < all.size(); k++) {
                Component c = (Component) all.elementAt(k);
                int last = c.getAbsoluteY() + Math.max(0, c.getHeight() - 1);
                int j = k;
                while (j > 0 && ((Component) all.elementAt(j - 1)).getAbsoluteY() > last) {
                    j--;
                }
                all.removeElementAt(k);
                all.insertElementAt(c, j);
            }
            int i = all.indexOf(focused);
            if (i < 0 && focused instanceof ListItem) {
                // A row given the focus as a whole stands where its lead button stands.
                for (int k = 0; k < all.size(); k++) {
                    if (((ListItem) focused).contains((Component) all.elementAt(k))) {
                        i = k;
                        break;
                    }
                }
            }
            int next = i < 0 ? (action == Canvas.UP ? all.size() - 1 : 0) : (action == Canvas.UP ? i - 1 : i + 1);
            if (next >= 0 && next < all.size() && next != i) {
                setFocused((Component) all.elementAt(next));
                return;
            }
            Container c = focused == null ? firstScrollable(contentPane) : focused.getParent();
            while (c != null && !c.isScrollableY()) {
                c = c.getParent();
            }
            if (c != null) {
                c.scrollBy(action == Canvas.UP ? -c.getHeight() / 4 : c.getHeight() / 4);
            }
        } else if (focused != null) {
            focused.keyPressed(keyCode);
        }
    }

    private static Container firstScrollable(Container c) {
        if (c.isScrollableY()) {
            return c;
        }
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component cmp = c.getComponentAt(i);
            Container found = cmp instanceof Container && cmp.isVisible() ? firstScrollable((Container) cmp) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void keyReleased(int keyCode) {
        int action = Dispatcher.getInstance().getGameAction(keyCode);
        if (focused != null && action != 1 && action != 6) {
            focused.keyReleased(keyCode);
        }
    }

    /**
     * Gives the focus to the first focusable component when none has it.
     */
    final void initFocused() {
        if (focused == null) {
            Vector all = new Vector();
            collectFocusable(contentPane, all);
            if (all.size() > 0) {
                setFocused((Component) all.elementAt(0));
            }
        }
    }

    private static void collectFocusable(Container c, Vector out) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component cmp = c.getComponentAt(i);
            if (!cmp.isVisible()) {
                continue;
            }
            if (cmp.isFocusable()) {
                out.addElement(cmp);
            }
            if (cmp instanceof Container && !((Container) cmp).isFocusBlocked()) {
                collectFocusable((Container) cmp, out);
            }
        }
    }

    public void pointerPressed(int x, int y) {
        pressed = getComponentAt(x, y);
        if (pressed == this) {
            // Nothing but the screen itself is under the pointer.
            super.pointerPressed(x, y);
        } else if (pressed != null) {
            if (pressed.isFocusable()) {
                setFocused(pressed);
            }
            pressed.pointerPressed(x, y);
        }
    }

    public void pointerDragged(int x, int y) {
        if (pressed == this) {
            super.pointerDragged(x, y);
        } else if (pressed != null) {
            pressed.pointerDragged(x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        Component target = pressed != null ? pressed : getComponentAt(x, y);
        pressed = null;
        if (target == this) {
            super.pointerReleased(x, y);
        } else if (target != null) {
            target.pointerReleased(x, y);
        }
    }
}
