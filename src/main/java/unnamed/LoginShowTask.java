package unnamed;

/**
 * Puts the login form back (fields, Login and Create Account) after a failed login.
 */
final class LoginShowTask implements Runnable {
    private final LoginScreen owner;

    LoginShowTask(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.show();
    }
}
