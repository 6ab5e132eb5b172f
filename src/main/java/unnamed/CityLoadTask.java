package unnamed;

final class CityLoadTask
    implements Runnable
{

    CityLoadTask(CitySelectForm cs)
    {
        form = cs;
    }

    /**
     * Runs CitySelectForm.refreshToken for the stored form.
     */
    public final void run()
    {
        CitySelectForm.refreshToken(form);
    }

    private final CitySelectForm form;
}
