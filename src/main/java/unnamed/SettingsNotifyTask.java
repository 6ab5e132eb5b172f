package unnamed;

/**
 * Puts the login form back (fields, Login and Create Account) after a failed login.
 */
final class SettingsNotifyTask implements Runnable {
    private final LoginScreen owner;

    SettingsNotifyTask(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.show();
    }
}
