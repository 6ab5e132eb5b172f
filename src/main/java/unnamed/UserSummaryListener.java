package unnamed;

/**
 * Receives the UserSummary (chat category) picked in a ChatCategoryItem.
 */
public abstract interface UserSummaryListener
{

    public abstract void onCategorySelected(UserSummary category);
}
