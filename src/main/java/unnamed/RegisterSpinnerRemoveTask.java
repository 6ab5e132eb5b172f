package unnamed;

/**
 * Takes the loading spinner off the register form once the client token request has ended.
 */
final class RegisterSpinnerRemoveTask implements Runnable {
    private final RegisterScreen owner;

    RegisterSpinnerRemoveTask(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.container.removeComponent(RegisterScreen.getLoadingSpinner(owner));
        owner.revalidate();
    }
}
