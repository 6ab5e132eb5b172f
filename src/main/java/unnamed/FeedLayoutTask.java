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
        AskScreen.getPrevPagePanel(owner).removeComponent(AskScreen.getPrevPageButton(owner));
        AskScreen.getNextPagePanel(owner).removeComponent(AskScreen.getNextPageButton(owner));
        if (AskScreen.getPageIndex(owner) > 1) {
            AskScreen.getPrevPagePanel(owner).addComponent("Center", AskScreen.getPrevPageButton(owner));
        }
        if(flag.equals("1")) AskScreen.getNextPagePanel(owner).addComponent("Center", AskScreen.getNextPageButton(owner));
        AskScreen.getLoadingPanel(owner).removeComponent(AskScreen.getLoadingIndicator2(owner));
        AskScreen.getLoadingPanel(owner).refresh();
        AskScreen.getLoadingPanel(owner).revalidate();
        owner.refresh();
        // The loading flag is cleared last, after every refresh.
        AskScreen.setLoadingInProgress(owner, false);

    }
}
