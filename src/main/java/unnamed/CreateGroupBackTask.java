package unnamed;

/**
 * Back on the create-group screen: returns to the group list.
 */
final class CreateGroupBackTask implements Runnable {
    private final CreateGroupScreen screen;

    CreateGroupBackTask(CreateGroupScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.parentScreen.onHide();
    }
}
