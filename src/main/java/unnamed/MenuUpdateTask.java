package unnamed;

final class MenuUpdateTask
    implements Runnable
{

    private final EditProfileScreen owner;

    MenuUpdateTask(EditProfileScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        EditProfileScreen.onLoadFailed(owner);
    }
}
