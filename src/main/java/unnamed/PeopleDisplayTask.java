package unnamed;

final class PeopleDisplayTask
    implements Runnable
{

    PeopleDisplayTask(ChangeFilterScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    /**
     * Header panel becomes the content, then children are added in a fixed order. refreshUi runs
     * only after all of them are in place.
     */
    public final void run()
    {
        ((ChangeFilterScreen) (screen)).container.removeComponent(ChangeFilterScreen.getProgressPanel(screen));
        ((ChangeFilterScreen) (screen)).container.add(screen.genderLabel);
        ((ChangeFilterScreen) (screen)).container.add(screen.allButton);
        ((ChangeFilterScreen) (screen)).container.add(screen.maleButton);
        ((ChangeFilterScreen) (screen)).container.add(screen.femaleButton);
        ((ChangeFilterScreen) (screen)).container.add(screen.ageLabel);
        ((ChangeFilterScreen) (screen)).container.add(screen.rangePanel);
        ((ChangeFilterScreen) (screen)).container.add(screen.countryLabel);
        ((ChangeFilterScreen) (screen)).container.add(ChangeFilterScreen.getCountryButton(screen));
        ((ChangeFilterScreen) (screen)).container.add(ChangeFilterScreen.getSaveButton(screen));
        screen.revalidate();
    }

    private final ChangeFilterScreen screen;
}
