/*
 * Callback interface whose single method receives the chosen UserProfile.
 */
package unnamed;

public interface ProfileSelectListener {
	public abstract void onItem(UserProfile item);
}
