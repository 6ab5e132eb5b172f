package unnamed;

/**
 * Back on the create-group screen: returns to the group list.
 */
final class DismissTask2 implements Runnable {
    private final CreateGroupScreen screen;

    DismissTask2(CreateGroupScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.parentScreen.onHide();
    }
}
