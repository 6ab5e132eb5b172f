package unnamed;

/**
 * Takes the loading indicator off the login form after a failed login.
 */
final class LoginSpinnerRemoveTask implements Runnable {
    private final LoginScreen owner;

    LoginSpinnerRemoveTask(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.container.removeComponent(owner.loadingIndicator);
        owner.revalidate();
    }
}
