package unnamed;

final class ListUpdateTask
    implements Runnable
{

    private final FriendsScreen owner;
    private final String value;

    ListUpdateTask(FriendsScreen owner, String value)
    {
        this.owner = owner;
        this.value = value;
    }

    public final void run()
    {
        if(FriendsScreen.getPageIndex(owner) > 1)
        {
            FriendsScreen.getHeaderPanel(owner).removeAll();
            FriendsScreen.getHeaderPanel(owner)
                .addComponent(owner.bottomShowMoreButton);
        }
        if(value.equals("1"))
        {
            FriendsScreen.getFooterPanel(owner).removeAll();
            FriendsScreen.getFooterPanel(owner).addComponent(owner.topShowMoreButton);
        }
        owner.controlsContainer.removeComponent(FriendsScreen.getFriendList(owner));
        owner.revalidate();
        owner.refreshLayout();
        FriendsScreen.setFetching(owner, false);
    }
}
