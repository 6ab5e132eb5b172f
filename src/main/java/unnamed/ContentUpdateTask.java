package unnamed;

final class ContentUpdateTask implements Runnable {

    private final RegisterScreen owner;

    ContentUpdateTask(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.container.addComponent(RegisterScreen.getLoadingSpinner(owner));
    }
}
