package unnamed;

final class PeopleDisplayTask
    implements Runnable
{

    PeopleDisplayTask(ChangeFilterScreen screen)
    {
        this.screen = screen;
    }

    /**
     * The progress panel is taken away, then the filter controls are added in a fixed order.
     * revalidate runs only after all of them are in place.
     */
    public final void run()
    {
        screen.container.removeComponent(ChangeFilterScreen.getProgressPanel(screen));
        screen.container.add(screen.genderLabel);
        screen.container.add(screen.allButton);
        screen.container.add(screen.maleButton);
        screen.container.add(screen.femaleButton);
        screen.container.add(screen.ageLabel);
        screen.container.add(screen.rangePanel);
        screen.container.add(screen.countryLabel);
        screen.container.add(ChangeFilterScreen.getCountryButton(screen));
        screen.container.add(ChangeFilterScreen.getSaveButton(screen));
        screen.revalidate();
    }

    private final ChangeFilterScreen screen;
}
