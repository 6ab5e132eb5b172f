package unnamed;

/**
 * Receives a loaded profile through onResult, or an error message through onError2.
 */
public interface ResultListener {
    void onResult(ProfileData data);
    void onError2(String message);
}
