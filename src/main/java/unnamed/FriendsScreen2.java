package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

/**
 * Paged friend picker. Choosing a friend sends an invite to the current conversation, then returns
 * to the parent.
 */
public final class FriendsScreen2 extends MessageScreen implements ItemCallback2, ReportSender,
 ContactCallback {

    private static boolean firstRun = true;
    private volatile boolean loading = false;
    private volatile boolean refreshing = false;
    private Container divider;
    private HttpRequest currentTask;
    private LoadingSpinner emptyLabel;
    MessageScreen parentScreen;
    private MenuItem nextButton = new MenuItem("Next", 1);
    private MenuItem prevButton = new MenuItem("Prev", 1);
    private int pageIndex;
    Button showMoreFriends = new Button("Show more");
    Button showMoreGroups = new Button("Show more");
    private Container topPanel;
    private Container bottomPanel;

    public FriendsScreen2(MessageScreen parentScreen, BackCommandListener backListener) {
        super("From friends", backListener);
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        emptyLabel = new LoadingSpinner();
        emptyLabel.getStyle().setTransparency(0);
        this.parentScreen = parentScreen;
        emptyLabel = new LoadingSpinner();
        setScrollable(false);
        this.setupPanels();
        this.applyMenuBar();
    }

    /**
     * Drops any previous panels (and the spinner of a load that failed), then adds top, divider
     * and bottom panels in that order. pageIndex restarts at 1 on every rebuild.
     */
    private void setupPanels() {

        if (divider != null) {
            this.container.removeAll();
            divider = null;
        }
        topPanel = new Container(new BoxLayoutManager(2));
        topPanel.getStyle().setPadding(5, 5, 0, 0);
        bottomPanel = new Container(new BoxLayoutManager(2));
        bottomPanel.getStyle().setPadding(5, 5, 0, 0);
        divider = new Container(new BoxLayoutManager(2));
        divider.setFocusable(false);
        this.container.addComponent(topPanel);
        this.container.addComponent(divider);
        this.container.addComponent(bottomPanel);
        pageIndex = 1;

        divider.setScrollable(true);
        divider.setScrollable(true);
    }

    @Override
    public final void onEvent(Response response) {
        MenuItem commandEvent;

        if ((commandEvent = response.getRecord()) == backItem) {
            // Back cancels an unfinished request and removes the spinner; a finished request is
            // just dropped.
            if (this.currentTask != null && !this.currentTask.isCompleted()) {
                RequestManager.cancelTypedRequests();
                this.currentTask.release();
                this.currentTask = null;
                this.container.removeComponent(emptyLabel);
            }
            this.currentTask = null;

        } else if (commandEvent != nextButton && response.getSourceItem() != showMoreFriends) {
            if (commandEvent == prevButton
                    || response.getSourceItem() == showMoreGroups) {
                if (--this.pageIndex < 0) {
                    this.pageIndex = 0;
                }
                this.currentTask = null;
                this.loadPage();

            }
        } else {
            ++this.pageIndex;
            this.currentTask = null;
            this.loadPage();
        }
        super.onEvent(response);
    }

    public final void show() {
        // Same first-run network check as the other screens: on failure only the error and Exit
        // are shown.
        if (firstRun) {
            FriendsScreen2 contactsScreen = this;
            if (!RequestManager.isNetworkAvailable()) {
                contactsScreen.setTitle("Error");
                TextItem errorText = new TextItem("Please restart the application and allow network access.", 2, 2);
                errorText.setUIID("Label");
                errorText.setEditable(false);
                errorText.getStyle().setTransparency(0);
                errorText.getDisabledStyle().setFgColor(16777215);
                contactsScreen.container.addComponent(errorText);
                errorText.setGrowByContent(true);
                contactsScreen.setBackCommand(contactsScreen.exitItem);
                super.show();
                return;
            }
            firstRun = false;
        }
        this.applyMenuBar();
        this.loadPage();
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    /**
     * A new fetch starts only when HttpRequest.isRequestDone accepts the current task. It clears
     * all three panels, shows the spinner and queues the page at pageIndex. Garbage collection is
     * requested either way.
     */
    private void loadPage() {
        if (HttpRequest.isRequestDone(currentTask)) {
            this.divider.removeAll();
            this.bottomPanel.removeAll();
            this.topPanel.removeAll();
            this.container.addComponent(emptyLabel);
            this.refreshing = true;
            this.repaint();
            this.currentTask = new FriendsFetcher(this, false, this.pageIndex);
            HttpRequest taskObj = currentTask;
            RequestManager.enqueue(taskObj);
            this.loading = true;
        }
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void applyMenuBar() {
        addCommand(backItem);
        setBackCommand(backItem);
        showMoreGroups.addActionListener((ActionListener) this);
        showMoreFriends.addActionListener((ActionListener) this);
    }

    public final void onContacts(Vector vector, String string) {
        Dispatcher dispatcher;
        int n;
        dispatcher = Dispatcher.getInstance();
        // Null means failure and posts CompleteTask. An empty list shows an alert on the parent
        // but still posts ListUpdateTask2.
        if (vector == null) {
            dispatcher.callSerially(new CompleteTask(this));
            return;
        }
        if (vector.size() <= 0) {
            Main.getInstance().showAlertMessage(parentScreen, "No user", "No friends found.Try Again.");

        }
        n = vector.size();
        int i = 0;
        while (i < n)
        {
            try{
            UserProfile Contact = (UserProfile)vector.elementAt(i);
            FriendViewItem fi = new FriendViewItem(Contact, this, this.imageCache);
            ItemSelectTask itemSelectTask = new ItemSelectTask(this,fi);

            // the first items and the last one are added right away, the rest are queued
             if (i < 7 || i == n - 1) {
                // Example with n = 3: all three rows are added synchronously, none is queued.
                dispatcher.callSeriallyAndWait(itemSelectTask);
                repaint();
             } else {
                 dispatcher.callSerially(itemSelectTask);
             }

            }catch( OutOfMemoryError e){
                // Out of memory stops adding rows, and ListUpdateTask2 is then never posted.
                return;
            }
            i++;
        }

         dispatcher.callSerially(new ListUpdateTask2(this, string));

    }

    public final void onItem(UserProfile userProfile) {
        // The invite is sent only for a jid containing '@' and then needs
        // Main.currentConversation. The parent is shown either way.
        if (userProfile.getJid().indexOf("@") != -1) {
            JabberId.sendInvite(userProfile.getJid(), Main.getInstance().currentConversation.jid);
        }
        this.parentScreen.show();
    }

    public final void onFailure(String string) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // An expired token posts DialogRefreshTask. Any other failure returns to the parent and
        // shows an alert there.
        if (string != null && string.equals("expired_token")) {
            dispatcher.callSerially(new DialogRefreshTask(this));
            return;
        }
        this.parentScreen.showBack();
        Main.getInstance().showAlertMessage(this.parentScreen, "friends", "Friends loading failed. Please try again.");
    }

    public final void saveCredentials(String title, String message) {
        session.setJidAndNickname(title, message);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new ScreenRefresher3(this));
    }

    public final void onRetry() {
        reload();
    }

    public final void reload() {
        openMenu();
    }

    static LoadingSpinner getFriendsPanel(FriendsScreen2 object) {
        return object.emptyLabel;
    }

    /**
     * The boolean argument is ignored; the result is always false.
     */
    static boolean clearLoading(FriendsScreen2 screen, boolean bl) {
        screen.loading = false;
        return false;
    }

    static Container getDivider(FriendsScreen2 object) {
        return object.divider;
    }

    static int getPageIndex(FriendsScreen2 object) {
        return object.pageIndex;
    }

    /**
     * Marks the screen loading and queues a token refresh for it.
     */
    static void startLoading(FriendsScreen2 logTokenRefresh) {
        FriendsScreen2 object = logTokenRefresh;
        object.loading = true;
        // The page is requested again once the token is refreshed (ScreenRefresher3).
        object.currentTask = null;
        TokenRefreshRequest tokenRefreshRequest = new TokenRefreshRequest(object);
        RequestManager.enqueue(tokenRefreshRequest);
    }

    static Container getTopPanel(FriendsScreen2 contactsScreen) {
        return contactsScreen.topPanel;
    }

    static Container getBottomPanel(FriendsScreen2 contactsScreen) {
        return contactsScreen.bottomPanel;
    }

    static void rebuildPanels(FriendsScreen2 contactsScreen) {
        contactsScreen.setupPanels();
    }

}
