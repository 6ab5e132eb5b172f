/*
 * Lets the user pick a friend to invite into the current conversation. Pages of friends are
 * fetched with FriendsFetcher, and each profile becomes a FriendViewItem row; choosing a row sends
 * an invite when its jid has an "@", then returns to the parent screen. The network callbacks
 * (onContacts, onFailure, saveCredentials) hand their UI work to Dispatcher tasks, which reach the
 * private state through the static accessors. An expired token runs refreshToken, whose result
 * comes back through saveCredentials and FriendPickerReloadTask. loadPage starts a request only
 * when the previous one in currentTask is done.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public final class FriendPickerScreen extends MessageScreen implements ProfileSelectListener, TokenRefreshListener,
 FriendListListener {

    /**
     * Static, so every instance shares it: once any show finds the network available, later shows
     * skip the check.
     */
    private static boolean firstRun = true;
    /**
     * Written from more than one path: set by loadPage and refreshToken, cleared by clearLoading.
     */
    private volatile boolean loading = false;
    private volatile boolean refreshing = false;
    private Container listPanel;
    /**
     * The page or token request in flight; the paging and back handlers null it before loading
     * again.
     */
    private HttpRequest currentTask;
    private LoadingSpinner spinner;
    /**
     * Screen that onItem returns to and where failure alerts are shown.
     */
    MessageScreen parentScreen;
    private MenuItem nextButton = new MenuItem("Next", Command.SCREEN);
    private MenuItem prevButton = new MenuItem("Prev", Command.SCREEN);
    /**
     * Page number sent to FriendsFetcher. setupPanels starts it at 1, next adds one, and prev
     * subtracts one but never below 0.
     */
    private int pageIndex;
    Button nextShowMoreButton = new Button("Show more");
    Button prevShowMoreButton = new Button("Show more");
    private Container topPanel;
    private Container bottomPanel;

    public FriendPickerScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("From friends", backListener);
        // The inner container scrolls while the screen itself stays fixed (setScrollable(false)).
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        spinner = new LoadingSpinner();
        spinner.getStyle().setBgTransparency(0);
        this.parentScreen = parentScreen;
        spinner = new LoadingSpinner();
        setScrollable(false);
        // The panels must exist before show, because loadPage empties all three.
        this.setupPanels();
        this.applyMenuBar();
    }

    /**
     * Drops any previous panels (and the spinner of a load that failed), then adds top, list
     * and bottom panels in that order. pageIndex restarts at 1 on every rebuild.
     */
    private void setupPanels() {

        // A non-null listPanel means panels were built before, so the container, including any
        // leftover spinner, is emptied first.
        if (listPanel != null) {
            this.container.removeAll();
            listPanel = null;
        }
        topPanel = new Container(new BoxLayoutManager(2));
        topPanel.getStyle().setPadding(5, 5, 0, 0);
        bottomPanel = new Container(new BoxLayoutManager(2));
        bottomPanel.getStyle().setPadding(5, 5, 0, 0);
        listPanel = new Container(new BoxLayoutManager(2));
        listPanel.setFocusable(false);
        this.container.addComponent(topPanel);
        this.container.addComponent(listPanel);
        this.container.addComponent(bottomPanel);
        pageIndex = 1;

        listPanel.setScrollable(true);
    }

    /**
     * Back cancels an unfinished request; the next and prev controls change pageIndex and load
     * that page. super.onEvent then runs for every event, back included.
     */
    @Override
    public final void onEvent(ActionEvent response) {
        MenuItem commandEvent;

        if ((commandEvent = response.getMenuItem()) == backItem) {
            // Only an unfinished request is cancelled: image requests are cancelled, the request
            // is released and the spinner is removed.
            if (this.currentTask != null && !this.currentTask.isCompleted()) {
                RequestManager.cancelImageRequests();
                this.currentTask.release();
                this.currentTask = null;
                this.container.removeComponent(spinner);
            }
            this.currentTask = null;

        } else if (commandEvent != nextButton && response.getSourceItem() != nextShowMoreButton) {
            // Reached only when neither next control fired; the next controls go to the else
            // branch below.
            if (commandEvent == prevButton
                    || response.getSourceItem() == prevShowMoreButton) {
                // Pre-decrement, then clamp: from page 1 this gives 0, and from 0 it stays at 0,
                // so page 0 is requested.
                if (--this.pageIndex < 0) {
                    this.pageIndex = 0;
                }
                // loadPage starts a request only when isRequestDone(currentTask) holds, so
                // currentTask is dropped first.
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
        // The network check runs only until one show passes it. On failure, an error text is
        // shown, back becomes exit, and no page is loaded.
        if (firstRun) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem errorText = new TextItem("Please restart the application and allow network access.", 2, 2);
                errorText.setUIID("Label");
                errorText.setEditable(false);
                errorText.getStyle().setBgTransparency(0);
                errorText.getDisabledStyle().setFgColor(16777215);
                container.addComponent(errorText);
                errorText.setGrowByContent(true);
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstRun = false;
        }
        // Every show reapplies the menu bar and requests the current page.
        this.applyMenuBar();
        this.loadPage();
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    private void loadPage() {
        // With a request still running, nothing is cleared or queued.
        if (HttpRequest.isRequestDone(currentTask)) {
            this.listPanel.removeAll();
            this.bottomPanel.removeAll();
            this.topPanel.removeAll();
            // The spinner goes at the end of the container, below the three panels; the back
            // handler removes it.
            this.container.addComponent(spinner);
            this.refreshing = true;
            this.repaint();
            // The fetcher reports back to this screen through onContacts or onFailure.
            this.currentTask = new FriendsFetcher(this, false, this.pageIndex);
            RequestManager.enqueue(currentTask);
            this.loading = true;
        }
        // Garbage collection is requested whether or not a request started.
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Installs back as both a command and the back command, and routes both "Show more" buttons to
     * onEvent.
     */
    private void applyMenuBar() {
        addCommand(backItem);
        setBackCommand(backItem);
        prevShowMoreButton.addActionListener(this);
        nextShowMoreButton.addActionListener(this);
    }

    public final void onContacts(Vector vector, String hasMore) {
        Dispatcher dispatcher;
        int n;
        dispatcher = Dispatcher.getInstance();
        // Null means failure and posts FriendPickerLoadFailedTask. An empty list shows an alert on the parent
        // but still posts FriendPickerPageLoadedTask.
        if (vector == null) {
            dispatcher.callSerially(new FriendPickerLoadFailedTask(this));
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
            UserProfile profile = (UserProfile)vector.elementAt(i);
            FriendViewItem row = new FriendViewItem(profile, this, this.imageCache);
            FriendPickerAddTask itemSelectTask = new FriendPickerAddTask(this,row);

            // the first items and the last one are added right away, the rest are queued
             if (i < 7 || i == n - 1) {
                // callSeriallyAndWait blocks this thread until the row is added. With 20 friends,
                // rows 0 to 6 and row 19 are waited for, and rows 7 to 18 are only queued.
                dispatcher.callSeriallyAndWait(itemSelectTask);
                repaint();
             } else {
                 dispatcher.callSerially(itemSelectTask);
             }

            }catch( OutOfMemoryError e){
                // Out of memory stops adding rows, and FriendPickerPageLoadedTask is then never posted.
                return;
            }
            i++;
        }

         // hasMore is passed on exactly as the fetcher gave it, null included.
         dispatcher.callSerially(new FriendPickerPageLoadedTask(this, hasMore));

    }

    public final void onItem(UserProfile userProfile) {
        // A jid with no "@" sends no invite; either way the parent screen is shown.
        if (userProfile.getJid().indexOf("@") != -1) {
            JabberId.sendInvite(userProfile.getJid(), Main.getInstance().currentConversation.jid);
        }
        this.parentScreen.show();
    }

    /**
     * Failure callback of FriendsFetcher; error may be null for an empty or unparsable reply.
     */
    public final void onFailure(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // An expired token posts FriendPickerTokenRefreshTask. Any other failure returns to the parent and
        // shows an alert there.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new FriendPickerTokenRefreshTask(this));
            return;
        }
        this.parentScreen.showBack();
        Main.getInstance().showAlertMessage(this.parentScreen, "friends", "Friends loading failed. Please try again.");
    }

    /**
     * Stores the refreshed tokens in the session, then posts FriendPickerReloadTask to rebuild the
     * panels and show the screen again.
     */
    public final void saveCredentials(String accessToken, String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new FriendPickerReloadTask(this));
    }

    public final void onRetry() {
        reload();
    }

    /**
     * Retry only opens the menu; it does not request the page again.
     */
    public final void reload() {
        openMenu();
    }

    static LoadingSpinner getSpinner(FriendPickerScreen screen) {
        return screen.spinner;
    }

    /**
     * Ignores value: it always clears loading and always returns false.
     */
    static boolean clearLoading(FriendPickerScreen screen, boolean value) {
        screen.loading = false;
        return false;
    }

    static Container getListPanel(FriendPickerScreen screen) {
        return screen.listPanel;
    }

    static int getPageIndex(FriendPickerScreen screen) {
        return screen.pageIndex;
    }

    /**
     * Called from FriendPickerTokenRefreshTask; it queues a TokenRefreshRequest with this screen
     * as the listener, so the new tokens arrive in saveCredentials.
     */
    static void refreshToken(FriendPickerScreen screen) {
        screen.loading = true;
        // The page is requested again once the token is refreshed (FriendPickerReloadTask).
        screen.currentTask = null;
        TokenRefreshRequest tokenRefreshRequest = new TokenRefreshRequest(screen);
        RequestManager.enqueue(tokenRefreshRequest);
    }

    static Container getTopPanel(FriendPickerScreen screen) {
        return screen.topPanel;
    }

    static Container getBottomPanel(FriendPickerScreen screen) {
        return screen.bottomPanel;
    }

    /**
     * Gives FriendPickerReloadTask access to setupPanels, which also resets pageIndex to 1.
     */
    static void rebuildPanels(FriendPickerScreen screen) {
        screen.setupPanels();
    }

}
