/*
 * Runs on the thread that ProfileSettingsPhotoSendListener starts.
 */
package unnamed;

final class ProfileSettingsPhotoUploadTask
    implements Runnable
{

    private final ProfileSettingsPhotoSendListener owner;

    ProfileSettingsPhotoUploadTask(ProfileSettingsPhotoSendListener owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        // Takes the screen, the photo bytes and the name from the listener's PhotoLoader, fetching
        // the loader once per argument, and passes them to the static sendPhotoUpload.
        ProfileSettingsScreen.sendPhotoUpload(PhotoLoader.getScreen(ProfileSettingsPhotoSendListener.getPhotoLoader(owner)), PhotoLoader.getData(ProfileSettingsPhotoSendListener.getPhotoLoader(owner)), PhotoLoader.getName(ProfileSettingsPhotoSendListener.getPhotoLoader(owner)));
    }
}
