package unnamed;

final class PageUpdateTask implements Runnable {

    PageUpdateTask(MessageScreen owner, String more) {
        screen = owner;
        hasMore = more;
    }

    public final void run() {
        MessageScreen.getContentPanel(screen).removeItem(MessageScreen.getMiddleLabel(screen));
        MessageScreen.getBottomPanel(screen).removeItem(MessageScreen.getEndLabel(screen));
        new StringBuffer().append("currentPage:").append(MessageScreen.getPageNumber(screen)).toString();
        if (MessageScreen.getPageNumber(screen) > 1) {
            new StringBuffer().append("currentPage > 1:").append(MessageScreen.getPageNumber(screen)).toString();
            MessageScreen.getContentPanel(screen).addItem((Object) "Center", (Component) MessageScreen.getMiddleLabel(screen));
        }
        if (hasMore.equals("1")) {
            new StringBuffer().append("more button:").append(hasMore).toString();
            MessageScreen.getBottomPanel(screen).addItem((Object) "Center", (Component) MessageScreen.getEndLabel(screen));
        }
        Container container = screen.container;
        container.removeItem(MessageScreen.getPlaceholderPanel(screen));
        screen.refreshLayout();
        MessageScreen.setTokenExpired(screen, false);
    }

    private final String hasMore;
    private final MessageScreen screen;
}
