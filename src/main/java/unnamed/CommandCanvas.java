/*
 * Hosts the game canvas of a MIDP app and mirrors the app's menu items as device soft-key
 * Commands. setItems rebuilds the list from scratch and installs the current screen's back and
 * default items first, while addItem, removeItem and the two set…Item methods change it one item
 * at a time. The commands Vector keeps each CommandEntry beside the Command it produced, so
 * commandAction can map a pressed key back to its MenuItem and queue it on the Dispatcher. Key,
 * pointer, size and visibility callbacks go to MidpBackend with the controller. run and setRunning
 * share a flag and GraphicsBackend's lock to hold a thread until the canvas is marked running.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class CommandCanvas extends GameCanvas implements Runnable, CommandListener {

    /**
     * Written by setRunning; while it is false, run keeps waiting.
     */
    private boolean running;

    /**
     * Entries in the order they were added, each pairing a MenuItem with the Command shown for it;
     * commandAction copies it under its monitor.
     */
    private Vector commands;
    private final MidpBackend controller;
    private Graphics graphics;

    /**
     * Priority comes from the caller's position, and the kind is whatever CommandEntry.create set;
     * returns null when create does.
     */
    private CommandEntry createCommand(MenuItem cmd, int index) {
        CommandEntry entry;
        if ((entry = CommandEntry.create(cmd)) != null) {
            entry.setCommand(cmd);
            entry.setPriority(index);
        }
        return entry;
    }

    /**
     * Same as the two-argument form, but the caller also fixes the Command kind, as the back and
     * default setters need.
     */
    private CommandEntry createCommand(MenuItem cmd, int kind, int priority) {
        CommandEntry entry;
        if ((entry = CommandEntry.create(cmd)) != null) {
            entry.setCommand(cmd);
            entry.setPriority(priority);
            entry.setKind(kind);
        }
        return entry;
    }

    /**
     * An item equal to one already listed is ignored. When the current screen names cmd as its
     * back or default item, it goes to the matching setter so it gets BACK or OK kind instead of
     * SCREEN. Priority is the list size at call time, so with three entries listed the new one
     * gets 3.
     */
    public final void addItem(MenuItem cmd) {
        setCommandListener(this);

        CommandEntry entry = createCommand(cmd, commands.size());

        if (commands.contains(entry)) {
            return;
        }

        entry.setKind(Command.SCREEN);
        Screen screen;
        if ((screen = Dispatcher.getInstance().getCurrentScreen()) != null) {
            if (screen.getBackCommand() == cmd) {
                setBackCommandItem(cmd);
                return;
            }
            if (screen.getDefaultCommand() == cmd) {
                setDefaultCommandItem(cmd);
                return;
            }
        }
        commands.addElement(entry);
        addCommand(entry.toCommand());
    }

    /**
     * Removes only the first entry whose source is cmd, from both the list and the device; the
     * loop stops there because removing shifts the later indices.
     */
    public final void removeItem(MenuItem cmd) {
        int i = 0;
        int count = commands.size();
        for (CommandEntry entry; i < count; ++i) {
            if ((entry = (CommandEntry) commands.elementAt(i)).getSource() == cmd) {
                removeCommand(entry.toCommand());
                commands.removeElement(entry);
                break;
            }
        }
    }

    /**
     * Null is ignored. Any existing entry for cmd is dropped first so the item is not shown twice,
     * then it is added again as an OK command with priority 0, the most important MIDP priority.
     */
    public final void setDefaultCommandItem(MenuItem cmd) {
        setCommandListener(this);

        if (cmd == null) return;

        commands.size();
        removeItem(cmd);

        CommandEntry entry = createCommand(cmd, Command.OK, 0);
        commands.addElement(entry);
        addCommand(entry.toCommand());
    }

    /**
     * Keeps one back key: the first entry that is already BACK or belongs to cmd is removed, then
     * the new BACK entry gets a priority equal to the list size after that removal.
     */
    public final void setBackCommandItem(MenuItem cmd) {
        setCommandListener(this);

        int count = commands.size();
        int i = 0;
        for (CommandEntry entry; i < count; ++i) {
            if ((entry = (CommandEntry) commands.elementAt(i)).getKind() == Command.BACK || entry.getSource() == cmd) {
                removeCommand(entry.toCommand());
                commands.removeElement(entry);
                break;
            }
        }

        CommandEntry backEntry = createCommand(cmd, Command.BACK, commands.size());
        commands.addElement(backEntry);
        addCommand(backEntry.toCommand());
    }

    /**
     * Old Commands are taken off the device before the Vector is cleared; otherwise they would
     * stay visible with no entry to map them back. The screen's back and default items are
     * installed first and skipped in the loop, and every other item gets priority i + 1, so the
     * item at index 0 gets 1 and never ties with the default item's 0.
     */
    public final void setItems(Vector items) {
        int i;
        int count;
        if (commands != null) {
            i = 0;
            for (count = commands.size(); i < count; ++i) {
                removeCommand(((CommandEntry) commands.elementAt(i)).toCommand());
            }
        } else {
            commands = new Vector();
        }

        setCommandListener(this);

        commands.removeAllElements();

        MenuItem backCommand = null;
        MenuItem defaultCommand = null;

        if (Dispatcher.getInstance().getCurrentScreen() != null) {
            if ((backCommand = Dispatcher.getInstance().getCurrentScreen().getBackCommand()) != null) {
                setBackCommandItem(backCommand);
            }

            if ((defaultCommand = Dispatcher.getInstance().getCurrentScreen().getDefaultCommand()) != null) {
                setDefaultCommandItem(defaultCommand);
            }
        }

        i = 0;
        for (count = items.size(); i < count; ++i) {
            MenuItem cmd = (MenuItem) items.elementAt(i);

            if (cmd == backCommand || defaultCommand != null && cmd == defaultCommand) {
                continue;
            }

            CommandEntry entry = createCommand(cmd, i + 1);
            // Listed before the device shows it, so that a key pressed at once is not lost.
            commands.addElement(entry);
            addCommand(entry.toCommand());
        }
    }

    /**
     * Blocks the calling thread until setRunning(true) is called; each wait lasts at most 50 ms,
     * so the flag is read again even if a notify arrives before the wait starts.
     */
    public final void run() {
        while (!running) {
            synchronized (GraphicsBackend.getLock()) {
                try {
                    GraphicsBackend.getLock().wait(50L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Notifies on the same lock that run waits on, so a waiting run checks the flag at once
     * instead of after its timeout.
     */
    public final void setRunning(boolean run) {
        running = run;

        synchronized (GraphicsBackend.getLock()) {
            GraphicsBackend.getLock().notify();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        // For the text-input form, the canvas is shown again whichever key was pressed, and only
        // OK passes the typed text to the edited component and marks the controller changed. The
        // form is then dropped, and setRunning(true) releases a thread waiting in run.
        if (d == controller.inputForm) {
            MidpBackend.display.setCurrent(controller.canvas);

            if (c == MidpBackend.okCommand) {
                String input = controller.inputForm.getString();
                controller.setChanged(true);
                Dispatcher.onEditingComplete(controller.editedComponent, input);
            }

            controller.inputForm = null;
            controller.canvas.setRunning(true);
            return;
        }

        // The event thread may change the soft keys while the host's thread runs this: a copy.
        CommandEntry[] entries;
        synchronized (commands) {
            entries = new CommandEntry[commands.size()];
            commands.copyInto(entries);
        }
        // Commands are matched by identity against each entry's Command, and the MenuItem's
        // handling is queued through callSerially rather than run on this thread.
        for (int i = 0; i < entries.length; ++i) {
            CommandEntry cmd = entries[i];
            if (c == cmd.toCommand()) {
                MenuItem command = cmd.getSource();
                Dispatcher.getInstance().callSerially(new MenuItemDispatchTask(this, command));
            }
        }
    }

    CommandCanvas(MidpBackend controller) {
        super(false);

        this.controller = controller;
        commands = new Vector();
    }

    /**
     * Caches the first Graphics so all callers draw through one object; sizeChanged replaces it.
     */
    public final Graphics getGraphics() {
        if (graphics == null) {
            graphics = super.getGraphics();
        }
        return graphics;
    }

    protected final void keyPressed(int keyCode) {
        MidpBackend.handleKeyPressed(controller, keyCode);
    }

    protected final void keyReleased(int keyCode) {
        MidpBackend.handleKeyReleased(controller, keyCode);
    }

    /**
     * A y beyond the canvas height is replaced by 0 before forwarding, so with height 300 a drag
     * at y 310 is sent as y 0; press and release follow the same rule.
     */
    protected final void pointerDragged(int x, int y) {
        int height = getHeight();
        int i = 0;
        if (y > height) {
            i = 0;
            y = i;
        }
        MidpBackend.handleDrag(controller, x, y);
    }

    protected final void pointerPressed(int x, int y) {
        int height = getHeight();
        int i = 0;
        if (y > height) {
            i = 0;
            y = i;
        }
        // A pointer press counts as proof of a touch screen, so the Dispatcher is told on each
        // press.
        Dispatcher.getInstance().setTouchScreenDevice(true);
        MidpBackend.handlePress(controller, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        int height = getHeight();
        int i = 0;
        if (y > height) {
            i = 0;
            y = i;
        }

        MidpBackend.handleRelease(controller, x, y);
    }

    protected final void sizeChanged(int w, int h) {
        // Fetched again so that drawing after the resize uses a Graphics obtained after the size
        // change.
        graphics = super.getGraphics();
        MidpBackend.handleSizeChanged(controller, w, h);
    }

    protected final void hideNotify() {
        MidpBackend.handleHide(controller);
    }

    protected final void showNotify() {
        MidpBackend.handleShow(controller);
    }
}
