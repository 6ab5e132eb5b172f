package unnamed;

/** TokenRefreshRequest's result: the new token pair to store, or a failed refresh. */
public interface TokenRefreshListener
{
    void saveCredentials(String accessToken, String refreshToken);

    void onRetry();
}
