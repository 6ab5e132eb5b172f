package unnamed;

/**
 * Puts the register form back after a failed registration.
 */
final class RegisterShowTask implements Runnable {
    private final RegisterScreen owner;

    RegisterShowTask(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.show();
    }
}
