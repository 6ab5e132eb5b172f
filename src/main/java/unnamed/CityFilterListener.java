/*
 * Change listener that applies the current text of the city filter field to the filtered list
 * model on every change; it ignores both change indices.
 */
package unnamed;

final class CityFilterListener
    implements ChangeListener
{

    CityFilterListener(CitySelectForm citySelectForm, FilteredListModel filteredlistmodel)
    {
        form = citySelectForm;
        listModel = filteredlistmodel;
    }

    public final void onChange(int i, int j)
    {
        listModel.setFilter(form.cityFilter.getText());
    }

    private final FilteredListModel listModel;
    private final CitySelectForm form;
}
