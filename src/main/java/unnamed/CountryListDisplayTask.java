package unnamed;

final class CountryListDisplayTask
    implements Runnable
{

    CountryListDisplayTask(CountrySelectScreen countryselectscreen)
    {
        screen = countryselectscreen;
    }

    /**
     * Content panel is set before the filter field and list are placed; loading clears only after the
     * refresh.
     */
    public final void run()
    {
        screen.removeComponent(CountrySelectScreen.getContentPanel(screen));
        screen.addComponent("North", screen.countryFilter);
        screen.addComponent("Center", CountrySelectScreen.getCountryList(screen));
        screen.revalidate();
        CountrySelectScreen.clearLoading(screen, false);
    }

    private final CountrySelectScreen screen;
}
