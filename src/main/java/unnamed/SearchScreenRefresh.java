package unnamed;

final class SearchScreenRefresh
    implements Runnable
{

    private final MeetPeopleForm owner;

    SearchScreenRefresh(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.markLoading(owner);
    }
}
