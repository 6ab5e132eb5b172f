package unnamed;

final class PeopleDisplayTask
    implements Runnable
{

    PeopleDisplayTask(PeopleHomeScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    /**
     * Header panel becomes the content, then children are added in a fixed order. refreshUi runs
     * only after all of them are in place.
     */
    public final void run()
    {
        ((PeopleHomeScreen) (screen)).container.setContent(PeopleHomeScreen.getHeaderPanel(screen));
        ((PeopleHomeScreen) (screen)).container.add(screen.statusLabel);
        ((PeopleHomeScreen) (screen)).container.add(screen.titleLabel);
        ((PeopleHomeScreen) (screen)).container.add(screen.listPanel);
        ((PeopleHomeScreen) (screen)).container.add(screen.searchBox);
        ((PeopleHomeScreen) (screen)).container.add(screen.footerLabel);
        ((PeopleHomeScreen) (screen)).container.add(screen.messageLabel);
        ((PeopleHomeScreen) (screen)).container.add(screen.pageLabel);
        ((PeopleHomeScreen) (screen)).container.add(PeopleHomeScreen.getTopBar(screen));
        ((PeopleHomeScreen) (screen)).container.add(PeopleHomeScreen.getBottomBar(screen));
        screen.refreshUi();
    }

    private final PeopleHomeScreen screen;
}
