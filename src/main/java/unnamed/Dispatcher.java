package unnamed;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The display: a singleton that owns the implementation (MidpBackend) and the event dispatch
 * thread (EDT). Tasks posted with callSerially, key and pointer events of the canvas and repaints
 * of the current Screen all run on the EDT, in order.
 */
public final class Dispatcher {
    /** Lock the EDT sleeps on; InvokeTask waits and notifies on it too. */
    static final Object dispatchLock = new Object();

    private static final Dispatcher instance = new Dispatcher();
    private static boolean active;

    private static final int KEY_PRESSED = 1;
    private static final int KEY_RELEASED = 2;
    private static final int POINTER_PRESSED = 3;
    private static final int POINTER_RELEASED = 4;
    private static final int POINTER_DRAGGED = 5;
    private static final int SIZE_CHANGED = 6;
    private static final int SHOW = 7;

    private MidpBackend impl;
    private Thread edt;
    private final Vector pending = new Vector();
    private final Vector inputs = new Vector();
    private final Vector edtListeners = new Vector();
    private Screen current;
    private boolean repaintNeeded;
    private boolean touchScreen;
    private boolean dirty;
    private CanvasGraphics graphics;

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    /**
     * The first call builds the implementation on the MIDlet and starts the EDT; a later call
     * (after a native Alert or TextBox) makes the canvas current again and repaints.
     */
    public static void init(Object midlet) {
        synchronized (dispatchLock) {
            if (instance.impl == null) {
                MidpBackend sensor = new MidpBackend();
                sensor.init(midlet);
                instance.impl = sensor;
                instance.edt = new Thread(new InvokeTask(null, 3), "EDT");
                instance.edt.start();
                return;
            }
        }
        instance.impl.showCanvas();
        instance.repaint(null);
    }

    public static Dispatcher getInstance(Object midlet) {
        init(midlet);
        return instance;
    }

    static void setActive(boolean active) {
        Dispatcher.active = active;
    }

    public final boolean isEdt() {
        return Thread.currentThread() == edt;
    }

    /**
     * Queues the task for the EDT and returns at once.
     */
    public final void callSerially(Runnable task) {
        synchronized (dispatchLock) {
            pending.addElement(task);
            dispatchLock.notifyAll();
        }
    }

    /**
     * Runs the task on the EDT and returns when it is done. On the EDT the tasks posted before it
     * run first, in order, and then the task, so the queue keeps its order.
     */
    public final void callSeriallyAndWait(Runnable task) {
        if (isEdt()) {
            Object[] earlier;
            synchronized (dispatchLock) {
                earlier = new Object[pending.size()];
                pending.copyInto(earlier);
                pending.removeAllElements();
            }
            for (int i = 0; i < earlier.length; i++) {
                try {
                    ((Runnable) earlier[i]).run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            task.run();
            return;
        }
        InvokeTask wrapper = new InvokeTask(task, 0);
        callSerially(wrapper);
        synchronized (dispatchLock) {
            while (!wrapper.isDone()) {
                try {
                    dispatchLock.wait(50L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public final int pendingCount() {
        return pending.size();
    }

    public final Screen getCurrent() {
        return current;
    }

    public final Screen getCurrentScreen() {
        return current;
    }

    /**
     * Makes the screen current; off the EDT this is posted to it.
     */
    public final void setCurrent(Screen screen, boolean reverse) {
        if (isEdt()) {
            show(screen, reverse);
        } else {
            callSerially(new InvokeTask(screen, null, reverse));
        }
    }

    /**
     * Shows the screen now (on the EDT): lays it out over the whole display, puts its commands on
     * the soft keys and paints it.
     */
    final void show(Screen screen, boolean reverse) {
        Screen old = current;
        if (old != null && old != screen && !(screen instanceof AppForm)) {
            old.deinitializeImpl();
        }
        current = screen;
        screen.initComponentImpl();
        if (impl != null) {
            layout(screen);
            impl.setCommands(screen);
        }
        screen.initFocused();
        screen.onShowCompleted();
        repaint(screen);
    }

    private void layout(Screen screen) {
        screen.layoutScreen(impl.getDisplayWidth(), impl.getDisplayHeight());
    }

    /**
     * The EDT: runs posted tasks and input events, asks the current screen's animations and paints
     * it when needed. InvokeTask mode 3 runs it on its own thread.
     */
    final void flush() {
        for (;;) {
            edtLoop();
        }
    }

    /**
     * One round of the EDT; a modal dialog shown on the EDT runs rounds until it is closed.
     */
    final void edtLoop() {
        Object[] tasks;
        Object[] events;
        synchronized (dispatchLock) {
            if (pending.size() == 0 && inputs.size() == 0 && !repaintNeeded) {
                try {
                    dispatchLock.wait(current != null && current.hasAnimations() ? 50L : 1000L);
                } catch (InterruptedException e) {
                }
            }
            events = new Object[inputs.size()];
            inputs.copyInto(events);
            inputs.removeAllElements();
            tasks = new Object[pending.size()];
            pending.copyInto(tasks);
            pending.removeAllElements();
        }
        for (int i = 0; i < events.length; i++) {
            try {
                handleInput((int[]) events[i]);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        for (int i = 0; i < tasks.length; i++) {
            try {
                ((Runnable) tasks[i]).run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        try {
            if (current != null && current.animateAll()) {
                repaintNeeded = true;
            }
            if (repaintNeeded) {
                repaintNeeded = false;
                paint();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void paint() {
        if (impl == null || current == null) {
            return;
        }
        Graphics target = impl.getNativeGraphics();
        if (graphics == null) {
            graphics = new CanvasGraphics(target);
        } else {
            graphics.setTarget(target);
        }
        target.setClip(0, 0, impl.getDisplayWidth(), impl.getDisplayHeight());
        if (current instanceof AppForm && ((AppForm) current).getPreviousScreen() != null) {
            ((AppForm) current).getPreviousScreen().paintComponent(graphics);
        }
        current.paintComponent(graphics);
        impl.flushGraphics();
    }

    /**
     * Asks for the current screen to be painted again on the EDT.
     */
    public final void repaint(Object cmp) {
        synchronized (dispatchLock) {
            repaintNeeded = true;
            dispatchLock.notifyAll();
        }
    }

    private void addInput(int type, int a, int b) {
        synchronized (dispatchLock) {
            inputs.addElement(new int[] {type, a, b});
            dispatchLock.notifyAll();
        }
    }

    private void handleInput(int[] e) {
        if (e[0] == SHOW) {
            repaintNeeded = true;
            return;
        }
        if (e[0] == SIZE_CHANGED) {
            if (current != null) {
                layout(current);
                current.sizeChanged(e[1], e[2]);
                repaintNeeded = true;
            }
            return;
        }
        if (current == null) {
            return;
        }
        switch (e[0]) {
            case KEY_PRESSED:
                current.keyPressed(e[1]);
                break;
            case KEY_RELEASED:
                current.keyReleased(e[1]);
                break;
            case POINTER_PRESSED:
                current.pointerPressed(e[1], e[2]);
                break;
            case POINTER_RELEASED:
                current.pointerReleased(e[1], e[2]);
                break;
            default:
                current.pointerDragged(e[1], e[2]);
        }
        repaintNeeded = true;
    }

    final void keyPressed(int keyCode) {
        addInput(KEY_PRESSED, keyCode, 0);
    }

    final void keyReleased(int keyCode) {
        addInput(KEY_RELEASED, keyCode, 0);
    }

    final void pointerPressed(int x, int y) {
        addInput(POINTER_PRESSED, x, y);
    }

    final void pointerReleased(int x, int y) {
        addInput(POINTER_RELEASED, x, y);
    }

    final void pointerDragged(int x, int y) {
        addInput(POINTER_DRAGGED, x, y);
    }

    final void sizeChanged(int w, int h) {
        addInput(SIZE_CHANGED, w, h);
    }

    final void showNotify() {
        addInput(SHOW, 0, 0);
    }

    /**
     * Opens the native text editor on the component's text (the keyboard's T9 key).
     */
    public final void dispatchEdit(Object component, int maxSize, int constraint, String text) {
        impl.editString(component, maxSize, constraint, text);
    }

    /**
     * The native editor's OK: the text goes back into the edited field on the EDT.
     */
    static void onEditingComplete(final Object component, final String text) {
        instance.callSerially(new Runnable() {
            public void run() {
                ((TextItem) component).setText(text);
                instance.repaint(component);
            }
        });
    }

    public final GraphicsBackend getImplementation() {
        return impl;
    }

    public final GraphicsBackend getSensor() {
        return impl;
    }

    public final MidpBackend getDisplay() {
        return impl;
    }

    public final int getDisplayWidth() {
        return impl == null ? 240 : impl.getDisplayWidth();
    }

    public final int getDisplayHeight() {
        return impl == null ? 320 : impl.getDisplayHeight();
    }

    public final int getGameAction(int keyCode) {
        return impl == null ? 0 : impl.getGameAction(keyCode);
    }

    /**
     * How commands are offered: 1, on-screen buttons with the commands on the soft keys; callers
     * move "Submit"/"Send" to the soft-key menu when this is 2.
     */
    public final int getCommandBehavior() {
        return 1;
    }

    public final int getDeviceType() {
        return 0;
    }

    public final void setTouchScreenDevice(boolean touch) {
        touchScreen = touch;
    }

    public final boolean isTouchScreenDevice() {
        return touchScreen;
    }

    /**
     * The focus highlight is drawn unless the user works with the pointer.
     */
    public final boolean shouldRenderSelection(Component cmp) {
        return !touchScreen;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void addEdtListener(ActionListener listener) {
        edtListeners.addElement(listener);
    }

    public final Object createSoftWeakRef(Object o) {
        return new WeakReference(o);
    }

    public final Object extractHardRef(Object ref) {
        return ref == null ? null : ((WeakReference) ref).get();
    }

    public final boolean isBidiAlgorithm() {
        return false;
    }

    public final boolean shouldTransform(char c) {
        return false;
    }

    public final String transform(String s) {
        return s;
    }

    public final InputStream getResourceAsStream(Class cls, String resource) {
        return cls.getResourceAsStream(resource);
    }
}
