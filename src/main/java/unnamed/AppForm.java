package unnamed;

/**
 * A dialog: a screen drawn over the screen that was current, inside margins from the display's
 * edges, until it is disposed. A modal dialog blocks the caller until then (on the EDT events
 * keep being processed meanwhile).
 */
public class AppForm extends Screen {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private boolean disposed = true;
    private boolean closable;
    private Screen previous;
    private MenuItem result;

    public AppForm() {
        this("");
    }

    public AppForm(String title) {
        super(title);
        setUIID("Dialog");
    }

    /**
     * Shows the dialog with the given margins; includeTitle is not used here.
     */
    public void show(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        Screen current = Dispatcher.getInstance().getCurrent();
        if (current != this) {
            previous = current;
        }
        disposed = false;
        Dispatcher.getInstance().setCurrent(this, false);
        if (modal) {
            waitDisposed();
        }
    }

    /**
     * Shows the dialog modal, centred at its preferred size.
     */
    public void show() {
        Dispatcher d = Dispatcher.getInstance();
        int h = Math.max(0, (d.getDisplayHeight() - getPreferredH()) / 2);
        int w = Math.max(0, (d.getDisplayWidth() - getPreferredW()) / 2);
        show(h, h, w, w, true, true);
    }

    private void waitDisposed() {
        Dispatcher d = Dispatcher.getInstance();
        if (d.isEdt()) {
            while (!disposed) {
                d.edtLoop();
            }
            return;
        }
        synchronized (Dispatcher.dispatchLock) {
            while (!disposed) {
                try {
                    Dispatcher.dispatchLock.wait(40L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    void layoutScreen(int w, int h) {
        setX(left);
        setY(top);
        setWidth(Math.max(0, w - left - right));
        setHeight(Math.max(0, h - top - bottom));
        revalidate();
    }

    final Screen getPreviousScreen() {
        return previous;
    }

    /**
     * Closes the dialog and shows again the screen it was shown over.
     */
    public void dispose() {
        super.dispose();
        disposed = true;
        if (isCurrent() && previous != null) {
            previous.showBack();
        }
        synchronized (Dispatcher.dispatchLock) {
            Dispatcher.dispatchLock.notifyAll();
        }
    }

    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * When closable, a pointer released outside the dialog closes it.
     */
    public final void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void pointerReleased(int x, int y) {
        if (closable && (x < getX() || y < getY() || x >= getX() + getWidth() || y >= getY() + getHeight())) {
            dispose();
            return;
        }
        super.pointerReleased(x, y);
    }

    /**
     * Shows a modal message with an OK command (and a Cancel one when cancelText is given);
     * returns 1 when OK closed it, else 0. The type and icon are not shown.
     */
    public static int show(String title, String text, int type, Image2 icon, String okText, String cancelText) {
        final AppForm dialog = new AppForm(title);
        dialog.addComponent(new Label(text));
        final MenuItem ok = new MenuItem(okText);
        dialog.addCommand(ok);
        if (cancelText != null) {
            dialog.setBackCommand(new MenuItem(cancelText));
        } else {
            dialog.setBackCommand(ok);
        }
        dialog.addCommandListener(new ActionListener() {
            public void onEvent(ActionEvent evt) {
                dialog.result = evt.getMenuItem();
                dialog.dispose();
            }
        });
        dialog.show();
        return dialog.result == ok ? 1 : 0;
    }
}
