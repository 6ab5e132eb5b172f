/*
 * When run, calls redisplay on the parent screen of the UserProfileScreen it was built with.
 */
package unnamed;

final class UserProfileParentShowTask implements Runnable {
    private final UserProfileScreen owner;
    UserProfileParentShowTask(UserProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.parent.redisplay();
    }
}
