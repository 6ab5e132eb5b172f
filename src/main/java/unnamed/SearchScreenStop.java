package unnamed;

final class SearchScreenStop
    implements Runnable
{

    private final MeetPeopleForm owner;

    SearchScreenStop(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.clearLoading(owner, false);
        owner.onShow();
    }
}
