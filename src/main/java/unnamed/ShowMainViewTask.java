/*
 * As a Runnable, switches the app to its main view when run.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class ShowMainViewTask implements Runnable {
    ShowMainViewTask(UpdateCheckForm updateCheckForm) {
    }

    public final void run() {
        Main.getInstance().showMainView();
    }
}
