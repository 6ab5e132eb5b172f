package unnamed;

/** MultipartUploadRequest's result: the photo was sent, or the error text. */
public interface ResultListener4
{
    void onComplete();

    void onUploadFailed(String error);
}
