package unnamed;

/**
 * Redisplays the profile form's parent screen when the dispatcher runs it.
 */
final class RefreshTask7 implements Runnable {
    private final ProfileForm2 owner;
    RefreshTask7(ProfileForm2 owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.parent.redisplay();
    }
}
