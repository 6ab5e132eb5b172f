/*
 * Ends a friends page load once posted after the row tasks: sets up the paging buttons, drops the
 * spinner, relays out and clears the fetching flag.
 */
package unnamed;

final class FriendsPageLoadedTask
    implements Runnable
{

    private final FriendsScreen owner;
    private final String hasMore;

    FriendsPageLoadedTask(FriendsScreen owner, String hasMore)
    {
        this.owner = owner;
        this.hasMore = hasMore;
    }

    public final void run()
    {
        // The header button is the one whose action lowers the page index, so it appears only past
        // page 1.
        if(FriendsScreen.getPageIndex(owner) > 1)
        {
            FriendsScreen.getHeaderPanel(owner).removeAll();
            FriendsScreen.getHeaderPanel(owner)
                .addComponent(owner.bottomShowMoreButton);
        }
        // Only the exact string "1" shows the page-raising button; the caller turns null into "0".
        if(hasMore.equals("1"))
        {
            FriendsScreen.getFooterPanel(owner).removeAll();
            FriendsScreen.getFooterPanel(owner).addComponent(owner.topShowMoreButton);
        }
        owner.listContainer.removeComponent(FriendsScreen.getSpinner(owner));
        owner.revalidate();
        owner.refreshLayout();
        FriendsScreen.setFetching(owner, false);
    }
}
