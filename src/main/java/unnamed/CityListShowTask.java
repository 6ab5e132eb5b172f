/*
 * Runnable that clears the city form's busy state and then shows the form.
 */
package unnamed;

final class CityListShowTask
    implements Runnable
{

    CityListShowTask(CitySelectForm cs)
    {
        form = cs;
    }

    public final void run()
    {
        CitySelectForm.setBusy(form, false);
        form.show();
    }

    private final CitySelectForm form;
}
