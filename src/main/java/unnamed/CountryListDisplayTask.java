package unnamed;

final class CountryListDisplayTask
    implements Runnable
{

    CountryListDisplayTask(CountrySelectScreen countryselectscreen)
    {
        screen = countryselectscreen;
    }

    /**
     * Content panel is set before the nav bar and list are placed; loading clears only after the
     * refresh.
     */
    public final void run()
    {
        screen.setContent(CountrySelectScreen.getContentPanel(screen));
        screen.addConstrained("North", (Component) (screen.navBar));
        screen.addConstrained("Center", (Component) (CountrySelectScreen.getCountryList(screen)));
        screen.refreshUi();
        CountrySelectScreen.clearLoading(screen, false);
    }

    private final CountrySelectScreen screen;
}
