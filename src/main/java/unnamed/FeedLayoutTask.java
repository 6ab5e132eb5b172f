package unnamed;

final class FeedLayoutTask implements Runnable {
    private final AskScreen owner;
    private final String hasMore;
    FeedLayoutTask(AskScreen owner, String hasMore) {
        this.owner = owner;
        this.hasMore = hasMore;
    }

    /**
     * Both optional views are removed first, so re-adding never duplicates them. The random
     * question returns only with more than one question, and the friend view only when hasMore is
     * "1".
     */
    public final void run() {
        AskScreen.getPrevPagePanel(owner).removeComponent(AskScreen.getRandomQuestion(owner));
        AskScreen.getFriendPanel(owner).removeComponent(AskScreen.getFriendView(owner));
        if (AskScreen.getQuestionCount(owner) > 1) {
            AskScreen.getPrevPagePanel(owner).addComponent("Center", AskScreen.getRandomQuestion(owner));
        }
        if(hasMore.equals("1")) AskScreen.getFriendPanel(owner).addComponent("Center", AskScreen.getFriendView(owner));
        AskScreen.getListPanel(owner).removeComponent(AskScreen.getPhotoKnownUser(owner));
        AskScreen.getListPanel(owner).refresh();
        AskScreen.getListPanel(owner).revalidate();
        owner.refresh();
        // The loading flag is cleared last, after every refresh.
        AskScreen.clearLoadingFlag(owner, false);

    }
}
