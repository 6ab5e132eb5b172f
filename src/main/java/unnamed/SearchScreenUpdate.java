package unnamed;

final class SearchScreenUpdate
    implements Runnable
{

    private final MeetPeopleForm owner;

    SearchScreenUpdate(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.markLoading(owner);
    }
}
