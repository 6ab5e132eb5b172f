package unnamed;

final class ResponseApplier implements Runnable {

    private final EditProfileScreen owner;
    private final ContactInfo result;

    ResponseApplier(EditProfileScreen screen, ContactInfo contact) {
        this.owner = screen;
        this.result = contact;
    }

    /**
     * Shows the result's subtitle in the nick label and stores its name as the nick value.
     */
    public final void run() {
        EditProfileScreen.getCityButton(owner).updateText(this.result.getSubtitle());
        EditProfileScreen.setCityId(this.owner, this.result.getName());
        this.owner.revalidate();
    }
}
