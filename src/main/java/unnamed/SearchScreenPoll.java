package unnamed;

final class SearchScreenPoll
    implements Runnable
{

    private final MeetPeopleForm owner;

    SearchScreenPoll(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.markLoading(owner);
    }
}
