package unnamed;

/**
 * Receives the ChatCategory (chat category) picked in a ChatCategoryItem.
 */
public abstract interface ChatCategoryListener
{

    public abstract void onCategorySelected(ChatCategory category);
}
