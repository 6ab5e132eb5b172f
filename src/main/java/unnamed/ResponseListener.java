package unnamed;

/** PhotoUploadRequest's result (profile photo). */
public interface ResponseListener
{
    void onPhotoUploaded(String success);

    void onPhotoUploadFailed(String error);
}
