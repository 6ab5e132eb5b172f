package unnamed;

/** UpdateCheckRequest's result: onFailure receives the reply text "version,url"; onRetry means no reply. */
public interface ResponseCallback
{
    void onFailure(String text);

    void onRetry();
}
