package unnamed;

/** LoginRequest's result: the login and both OAuth tokens, or the error text. */
public interface TokenCallback
{
    void onLoginSuccess(String userName, String password, String accessToken, String refreshToken);

    void onLoginFailed(String message);
}
