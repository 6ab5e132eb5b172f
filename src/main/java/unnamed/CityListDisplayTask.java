/*
 * Runnable that replaces a city form's placeholder once loading ends. If the city list has items,
 * the filter field and the list go in; otherwise a two-line "no cities" message does. It then lays
 * the form out again and clears the busy state.
 */
package unnamed;

final class CityListDisplayTask
    implements Runnable
{

    CityListDisplayTask(CitySelectForm cs)
    {
        form = cs;
    }

    public final void run()
    {
        // The placeholder comes out first, so it does not stay beside the components added to the
        // same container.
        form.container.removeComponent(CitySelectForm.getContentBox(form));
        if(CitySelectForm.getCityList(form).getItemCount() > 0)
        {
            form.container.addComponent("North", form.cityFilter);
            form.container.addComponent("Center", CitySelectForm.getCityList(form));
        } else
        {
            Container container = new Container();
            Label textlabel = new Label("Currently no cities entries ");
            textlabel.getStyle().setBgColor(0xfffffff, true);
            Label textlabel1 = new Label("found for this country.");
            textlabel1.getStyle().setBgColor(0xfffffff, true);
            container.addComponent(textlabel);
            container.addComponent(textlabel1);
            form.container.addComponent("Center", container);
        }
        // The layout is refreshed before busy is cleared, so the new content is in place when the
        // form stops being busy.
        form.revalidate();
        CitySelectForm.setBusy(form, false);
    }

    private final CitySelectForm form;
}
