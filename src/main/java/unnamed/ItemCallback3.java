package unnamed;

public interface ItemCallback3 {
  /**
   * Called with the profile of the list row the user selected.
   */
  public void onSelected(UserProfile person);
}
