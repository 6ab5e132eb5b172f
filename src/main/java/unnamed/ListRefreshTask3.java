package unnamed;

final class ListRefreshTask3 implements Runnable {

    ListRefreshTask3(MessageScreen owner) {
        screen = owner;
    }

    public final void run() {
        MessageScreen.reloadResults(screen);
    }

    private final MessageScreen screen;
}
