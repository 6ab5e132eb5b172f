package unnamed;

final class CityLoadTask
    implements Runnable
{

    CityLoadTask(CitySelectForm cs)
    {
        form = cs;
    }

    /**
     * Runs CitySelectForm.runLoader for the stored form.
     */
    public final void run()
    {
        CitySelectForm.runLoader(form);
    }

    private final CitySelectForm form;
}
