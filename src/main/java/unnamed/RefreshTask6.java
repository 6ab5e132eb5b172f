package unnamed;

/**
 * Takes the loading indicator off the login form after a failed login.
 */
final class RefreshTask6 implements Runnable {
    private final LoginScreen owner;

    RefreshTask6(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.container.removeComponent(owner.loadingIndicator);
        owner.revalidate();
    }
}
