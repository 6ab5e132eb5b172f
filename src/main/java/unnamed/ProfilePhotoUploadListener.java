package unnamed;

/** PhotoUploadRequest's result (profile photo). */
public interface ProfilePhotoUploadListener
{
    void onPhotoUploaded(String success);

    void onPhotoUploadFailed(String error);
}
