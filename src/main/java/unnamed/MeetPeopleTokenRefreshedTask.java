/*
 * Clears the form's loading state first, then shows the form again with onShow.
 */
package unnamed;

final class MeetPeopleTokenRefreshedTask
    implements Runnable
{

    private final MeetPeopleForm owner;

    MeetPeopleTokenRefreshedTask(MeetPeopleForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        MeetPeopleForm.clearLoading(owner, false);
        owner.onShow();
    }
}
