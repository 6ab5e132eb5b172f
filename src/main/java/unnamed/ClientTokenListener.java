/*
 * Callback that receives either an error text or a client id with its access and refresh tokens.
 */
package unnamed;

public interface ClientTokenListener {
    void onError(String error);

    void onToken(String clientId, String accessToken, String refreshToken);
}
