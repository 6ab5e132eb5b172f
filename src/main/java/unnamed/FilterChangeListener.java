/*
 * Receives a changed filter's gender, age range and text, or an error message.
 */
package unnamed;

public interface FilterChangeListener {
	public void onFilterChanged(String gender, String minAge, String maxAge, String text);

	public void onFilterError(String message);
}
