package unnamed;

final class ListSelectHandler
  implements ActionListener
{
  private final CountrySelectScreen owner;
  
  ListSelectHandler(CountrySelectScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Passes the current country list selection to the screen; a non-NamedCode selection fails the cast.
   */
  public final void onEvent(ActionEvent event)
  {
    NamedCode selected = (NamedCode)
      
      CountrySelectScreen.getCountryList(owner).getSelectedItem();
    owner.onCountrySelected(selected);
  }
}
