/*
 * Callbacks: onItem receives a ProfileStats object, and onFailure receives a string.
 */
package unnamed;

public interface ProfileStatsListener {
    void onFailure(String str);

    void onItem(ProfileStats stats);
}
