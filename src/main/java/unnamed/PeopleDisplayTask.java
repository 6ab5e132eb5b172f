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
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.genderButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.allButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.maleButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.femaleButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.ageButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.rangePanel);
        ((ChangeFilterScreen) (screen)).container.addComponent(screen.countryButton);
        ((ChangeFilterScreen) (screen)).container.addComponent(ChangeFilterScreen.getMessageArea(screen));
        ((ChangeFilterScreen) (screen)).container.addComponent(ChangeFilterScreen.getSaveButton(screen));
        screen.revalidate();
    }

    private final ChangeFilterScreen screen;
}
