package unnamed;

/**
 * Resets the country selection screen and reports a network error on its parent screen.
 */
final class CountryLoadFailedTask implements Runnable {
    private final CountrySelectScreen owner;
    
    CountryLoadFailedTask(CountrySelectScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Remove the content and the loading indicator from
        // the display.
        owner.removeComponent(CountrySelectScreen.getContentPanel(owner));
        CountrySelectScreen.clearLoading(owner, false);
        
        CountrySelectScreen.refreshContent(owner);
        // Notify about possible network problems.
        MessageScreen.showNetworkError(owner.parentScreen);
    }
}
