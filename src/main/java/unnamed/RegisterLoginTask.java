package unnamed;

/**
 * Goes on to the automatic login when the photo upload gave no reply.
 */
final class RegisterLoginTask implements Runnable {
    private final RegisterScreen owner;

    RegisterLoginTask(RegisterScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        RegisterScreen.startLogin(owner);
    }
}
