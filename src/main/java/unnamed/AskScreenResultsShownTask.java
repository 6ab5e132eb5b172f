package unnamed;

final class AskScreenResultsShownTask implements Runnable {
    private final AskScreen owner;
    private final String hasMore;
    AskScreenResultsShownTask(AskScreen owner, String hasMore) {
        this.owner = owner;
        this.hasMore = hasMore;
    }

    /**
     * Both optional views are removed first, so re-adding never duplicates them. The random
     * question returns only with more than one question, and the friend view only when hasMore is
     * "1".
     */
    public final void run() {
        AskScreen.getPrevPagePanel(owner).removeComponent(AskScreen.getPrevPageButton(owner));
        AskScreen.getNextPagePanel(owner).removeComponent(AskScreen.getNextPageButton(owner));
        if (AskScreen.getPageIndex(owner) > 1) {
            AskScreen.getPrevPagePanel(owner).addComponent("Center", AskScreen.getPrevPageButton(owner));
        }
        if(hasMore.equals("1")) AskScreen.getNextPagePanel(owner).addComponent("Center", AskScreen.getNextPageButton(owner));
        AskScreen.getLoadingPanel(owner).removeComponent(AskScreen.getQuestionsByMeSpinner(owner));
        AskScreen.getLoadingPanel(owner).refresh();
        AskScreen.getLoadingPanel(owner).revalidate();
        owner.refresh();
        // The loading flag is cleared last, after every refresh.
        AskScreen.setLoadingInProgress(owner, false);

    }
}
