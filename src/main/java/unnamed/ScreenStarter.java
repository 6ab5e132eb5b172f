package unnamed;

/**
 * Puts the register form back after a failed registration.
 */
final class ScreenStarter implements Runnable {
    private final RegisterScreen owner;

    ScreenStarter(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.show();
    }
}
