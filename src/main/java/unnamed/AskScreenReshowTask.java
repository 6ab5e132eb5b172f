package unnamed;

/**
 * Dispatcher task run after a renewed token: shows the ask screen again, which reloads both tabs.
 */
final class AskScreenReshowTask implements Runnable {
    private final AskScreen owner;
    AskScreenReshowTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.show();
    }
}
