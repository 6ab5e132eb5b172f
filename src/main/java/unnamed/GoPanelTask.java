package unnamed;

final class GoPanelTask
    implements Runnable
{

    private final PanelHolder owner;

    GoPanelTask(PanelHolder owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        PanelHolder.getScreen(owner).parent.show();
    }
}
