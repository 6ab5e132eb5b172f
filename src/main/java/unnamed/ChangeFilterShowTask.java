package unnamed;

final class ChangeFilterShowTask
    implements Runnable
{

    ChangeFilterShowTask(ChangeFilterScreen screen)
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
        screen.container.addComponent(screen.genderLabel);
        screen.container.addComponent(screen.allButton);
        screen.container.addComponent(screen.maleButton);
        screen.container.addComponent(screen.femaleButton);
        screen.container.addComponent(screen.ageLabel);
        screen.container.addComponent(screen.rangePanel);
        screen.container.addComponent(screen.countryLabel);
        screen.container.addComponent(ChangeFilterScreen.getCountryButton(screen));
        screen.container.addComponent(ChangeFilterScreen.getSaveButton(screen));
        screen.revalidate();
    }

    private final ChangeFilterScreen screen;
}
