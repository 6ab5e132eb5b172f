package unnamed;

/** The bearer token a request sends as access_token (SessionStore: the user's, SessionStore2: the client's). */
public interface AccessToken
{
    String getToken();
}
