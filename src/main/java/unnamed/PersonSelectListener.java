/*
 * Callback that receives the UserProfile of the person that was selected.
 */
package unnamed;

public interface PersonSelectListener {
  public void onSelected(UserProfile person);
}
