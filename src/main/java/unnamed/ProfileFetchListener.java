package unnamed;

/**
 * Receives a loaded profile through onResult, or an error message through onFetchError.
 */
public interface ProfileFetchListener {
    void onResult(ProfileData data);
    void onFetchError(String message);
}
