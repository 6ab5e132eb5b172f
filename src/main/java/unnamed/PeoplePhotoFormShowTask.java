/*
 * Holds a PhotoForm and shows it when run; only the form argument is stored.
 */
package unnamed;

final class PeoplePhotoFormShowTask
    implements Runnable
{

    PeoplePhotoFormShowTask(Object previewTask, PhotoForm form)
    {
        this.form = form;
    }

    public final void run()
    {
        form.show();
    }

    private final PhotoForm form;
}
