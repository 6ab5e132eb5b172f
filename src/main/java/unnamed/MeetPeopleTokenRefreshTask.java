/*
 * Puts the owning form into its loading state through markLoading each time it runs.
 */
package unnamed;

final class MeetPeopleTokenRefreshTask
    implements Runnable
{

    private final MeetPeopleForm owner;

    MeetPeopleTokenRefreshTask(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.markLoading(owner);
    }
}
