/*
 * Deferred task that, once the dispatcher runs it, hands the screen to
 * EditProfileScreen.onLoadFailed.
 */
package unnamed;

final class EditProfileLoadFailedTask
    implements Runnable
{

    private final EditProfileScreen owner;

    EditProfileLoadFailedTask(EditProfileScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        EditProfileScreen.onLoadFailed(owner);
    }
}
