package unnamed;

/**
 * Receives a loaded profile through onResult, or an error message through onFetchError.
 */
public interface ResultListener {
    void onResult(ProfileData data);
    void onFetchError(String message);
}
