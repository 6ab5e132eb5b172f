package unnamed;

/** MultipartUploadRequest's result: the photo was sent, or the error text. */
public interface PhotoSendListener
{
    void onComplete();

    void onUploadFailed(String error);
}
