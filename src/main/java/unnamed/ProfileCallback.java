package unnamed;

public interface ProfileCallback {
    void onError(String error);

    void onToken(String clientId, String accessToken, String refreshToken);
}
