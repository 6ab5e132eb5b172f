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
        ((CitySelectForm) (form)).container.removeComponent(CitySelectForm.getContentBox(form));
        // With items, shows the filter north and the list center. Otherwise a two-line notice
        // fills the center instead.
        if(CitySelectForm.getCurrentTask(form).getItemCount() > 0)
        {
            ((CitySelectForm) (form)).container.addComponent("North", (Component) (form.cityFilter));
            ((CitySelectForm) (form)).container.addComponent("Center", (Component) (CitySelectForm.getCurrentTask(form)));
        } else
        {
            Container container = new Container();
            Label textlabel = new Label("Currently no cities entries ");
            textlabel.getStyle().setColor(0xfffffff, true);
            Label textlabel1 = new Label("found for this country.");
            textlabel1.getStyle().setColor(0xfffffff, true);
            container.addComponent(textlabel);
            container.addComponent(textlabel1);
            ((CitySelectForm) (form)).container.addComponent("Center", container);
        }
        // The busy flag clears only after the layout refresh.
        form.revalidate();
        CitySelectForm.setBusy(form, false);
    }

    private final CitySelectForm form;
}
