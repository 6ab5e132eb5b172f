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
        screen.removeComponent(CountrySelectScreen.getContentPanel(screen));
        screen.addComponent("North", (Component) (screen.navBar));
        screen.addComponent("Center", (Component) (CountrySelectScreen.getCountryList(screen)));
        screen.revalidate();
        CountrySelectScreen.clearLoading(screen, false);
    }

    private final CountrySelectScreen screen;
}
