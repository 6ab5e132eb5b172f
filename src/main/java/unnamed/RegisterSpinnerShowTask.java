/*
 * Adds the register screen's loading spinner to its container; RegisterSpinnerRemoveTask later
 * takes it off again.
 */
package unnamed;

final class RegisterSpinnerShowTask implements Runnable {

    private final RegisterScreen owner;

    RegisterSpinnerShowTask(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.container.addComponent(RegisterScreen.getLoadingSpinner(owner));
    }
}
