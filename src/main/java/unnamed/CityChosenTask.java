package unnamed;

final class CityChosenTask implements Runnable {

    private final EditProfileScreen screen;
    private final ContactInfo city;

    CityChosenTask(EditProfileScreen screen, ContactInfo city) {
        this.screen = screen;
        this.city = city;
    }

    /**
     * Shows the city's subtitle (its name) in the city label and stores the city's id (its
     * name field) as the city id.
     */
    public final void run() {
        EditProfileScreen.getCityButton(screen).updateText(this.city.getSubtitle());
        EditProfileScreen.setCityId(this.screen, this.city.getName());
        this.screen.revalidate();
    }
}
