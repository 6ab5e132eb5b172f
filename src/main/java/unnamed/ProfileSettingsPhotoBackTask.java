/*
 * Dispatcher task that goes from the send listener to its PhotoLoader, then to that loader's
 * screen, and calls goBack on that screen.
 */
package unnamed;

final class ProfileSettingsPhotoBackTask
    implements Runnable
{

    private final ProfileSettingsPhotoSendListener owner;

    ProfileSettingsPhotoBackTask(ProfileSettingsPhotoSendListener owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        PhotoLoader.getScreen(ProfileSettingsPhotoSendListener.getPhotoLoader(owner)).goBack();
    }
}
