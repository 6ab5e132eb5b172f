/*
 * Defers a token refresh for one CitySelectForm: running it hands the form given at construction
 * to the static refreshToken.
 */
package unnamed;

final class CitySelectTokenRefreshTask
    implements Runnable
{

    CitySelectTokenRefreshTask(CitySelectForm cs)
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
