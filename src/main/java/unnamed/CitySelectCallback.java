/*
 * Action listener that, on any event, passes the city list's selected item, cast to ContactInfo,
 * to the form's onCitySelected.
 */
package unnamed;

final class CitySelectCallback
    implements ActionListener
{

    CitySelectCallback(CitySelectForm citySelectForm)
    {
        form = citySelectForm;
    }

    public final void onEvent(ActionEvent response)
    {
        form.onCitySelected((ContactInfo)CitySelectForm.getCityList(form).getSelectedItem());
    }

    private final CitySelectForm form;
}
