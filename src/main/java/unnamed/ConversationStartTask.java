package unnamed;

final class ConversationStartTask implements Runnable {
    private final ProfileForm2 owner;
    ConversationStartTask(ProfileForm2 owner) {
        this.owner = owner;
    }

    /**
     * The refresh is stopped before the form is shown again.
     */
    public final void run() {
        ProfileForm2.stopRefreshing(owner, false);
        owner.show();
    }
}
