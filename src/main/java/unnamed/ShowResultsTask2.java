package unnamed;

import java.util.Vector;

final class ShowResultsTask2 implements Runnable {

    ShowResultsTask2(MessageScreen owner, Vector results) {
        screen = owner;
        items = results;
    }

    public final void run() {
        if (items.size() > 0) {
            MessageScreen.getResultList(screen).requestFocus();
        } else {
            Container container = screen.container;
            container.removeItem(MessageScreen.getPlaceholderPanel(screen));
            MessageScreen.setTokenExpired(screen, false);
            MainScreen.getInstance().onShow();
            FormBase.showNetworkError(MainScreen.getInstance());
        }
    }

    private final Vector items;
    private final MessageScreen screen;
}
