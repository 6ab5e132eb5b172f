/*
 * Failure path of the city list load: removes the content box, calls setBusy with false, then
 * shows the network error over the parent screen.
 */
package unnamed;

final class CityListLoadFailedTask
    implements Runnable
{

    CityListLoadFailedTask(CitySelectForm cs)
    {
        form = cs;
    }

    public final void run()
    {
        form.container.removeComponent(CitySelectForm.getContentBox(form));
        CitySelectForm.setBusy(form, false);
        MessageScreen.showNetworkError(form.parentScreen);
    }

    private final CitySelectForm form;
}
