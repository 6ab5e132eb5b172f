/*
 * Calls onShow on the given UpdateScreen when run, so showing the screen can be queued as a
 * Runnable.
 */
package unnamed;

final class UpdateScreenShowTask implements Runnable {
    private final UpdateScreen target;

    UpdateScreenShowTask(UpdateCheckForm form, UpdateScreen screen) {
        this.target = screen;
    }

    public final void run() {
        this.target.onShow();
    }
}
