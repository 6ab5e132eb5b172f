package unnamed;

/**
 * Callback that receives one UserSummary per call.
 */
public abstract interface UserSummaryListener
{

    public abstract void onCategorySelected(UserSummary category);
}
