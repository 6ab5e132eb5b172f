package unnamed;

final class EditProfileCountryApplyTask implements Runnable {

    private final EditProfileScreen owner;
    private final NamedCode country;

    EditProfileCountryApplyTask(EditProfileScreen screen, NamedCode country) {
        this.owner = screen;
        this.country = country;
    }

    /**
     * Shows the country's name on the country button and stores its code as the country value.
     */
    public final void run() {
        EditProfileScreen.getCountryButton(this.owner).updateText(this.country.getName());
        EditProfileScreen.setCountryCode(this.owner, this.country.getCode());
        this.owner.revalidate();
    }
}
