package unnamed;

final class FeedLayoutTask implements Runnable {
    private final AskScreen owner;
    private final String flag;
    FeedLayoutTask(AskScreen owner, String flag) {
        this.owner = owner;
        this.flag = flag;
    }

    /**
     * Both optional views are removed first, so re-adding never duplicates them. The random
     * question returns only with more than one question, and the friend view only when flag is
     * "1".
     */
    public final void run() {
        AskScreen.getPrevPagePanel(owner).removeComponent(AskScreen.getRandomQuestion(owner));
        AskScreen.getFriendPanel(owner).removeComponent(AskScreen.getFriendView(owner));
        if (AskScreen.getQuestionCount(owner) > 1) {
            AskScreen.getPrevPagePanel(owner).addComponent("Center", AskScreen.getRandomQuestion(owner));
        }
        if(flag.equals("1")) AskScreen.getFriendPanel(owner).addComponent("Center", AskScreen.getFriendView(owner));
        AskScreen.getListPanel(owner).removeComponent(AskScreen.getPhotoKnownUser(owner));
        AskScreen.getListPanel(owner).refresh();
        AskScreen.getListPanel(owner).revalidate();
        owner.refresh();
        // The loading flag is cleared last, after every refresh.
        AskScreen.clearLoadingFlag(owner, false);

    }
}
