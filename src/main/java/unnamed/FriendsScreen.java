package unnamed;

import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * "My friends": the user's friends, one page at a time, with "Show more" controls above and below
 * the rows. Choosing a friend opens the action menu (chat, profile, photo, question, send photo).
 * Callbacks come from network threads and post their UI work to Dispatcher as tasks.
 */
public final class FriendsScreen extends MessageScreen implements ProfileSelectListener, FriendListListener,
        AskQuestionListener, PhotoSendListener, TokenRefreshListener {

    /** Action menu of a friend, in the order of FriendActionTask's cases. */
    private static final String[] FRIEND_ACTIONS = { "Chat", "View profile", "View photo",
            "Ask a question", "Send photo" };

    /**
     * Static, so all instances share it: once one show finds the network available, later shows
     * skip the check.
     */
    private static boolean firstShow = true;
    private volatile boolean fetching = false;
    private HttpRequest pendingRequest;
    private int pageIndex;
    private LoadingSpinner spinner;
    private Container headerPanel;
    private Container footerPanel;
    private Container listPanel;
    Container listContainer;
    Button topShowMoreButton = new Button("Show more");
    Button bottomShowMoreButton = new Button("Show more");
    private UserProfile photoRecipient;
    private HttpRequest uploadRequest;
    private volatile boolean uploading = false;

    /** Back goes through the listener (the home screen); the parent is the screen it came from. */
    public FriendsScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Friends", backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();
        spinner = new LoadingSpinner();
        topShowMoreButton.addActionListener(this);
        bottomShowMoreButton.addActionListener(this);
        addCommand(backItem);
        setBackCommand(backItem);
    }

    /**
     * First show: the panels are built again, from page 1, and the page is loaded.
     */
    public final void refresh() {
        rebuildPanels();
        pendingRequest = null;
        show();
    }

    /**
     * Drops the old panels and adds header, rows and footer in that order; the page restarts at 1.
     */
    private void rebuildPanels() {
        if (listContainer != null) {
            container.removeAll();
        }
        pageIndex = 1;
        headerPanel = new Container(new BorderLayout());
        footerPanel = new Container(new BorderLayout());
        listContainer = new Container(new BoxLayoutManager(2));
        listPanel = new Container(new BoxLayoutManager(2));
        listPanel.getStyle().setPadding(0, 0, 0, 0);
        listContainer.addComponent(listPanel);
        container.addComponent(headerPanel);
        container.addComponent(listContainer);
        container.addComponent(footerPanel);
    }

    public final void show() {
        if (firstShow) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem notice = new TextItem("Please restart the application and allow network access.", 2, 2);
                notice.setUIID("Label");
                notice.setEditable(false);
                notice.getStyle().setBgTransparency(0);
                notice.getDisabledStyle().setFgColor(16777215);
                container.addComponent(notice);
                notice.setGrowByContent(true);
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }
        loadPage();
        Main.getInstance().showCategoryBar(6);
        super.show();
    }

    /**
     * Starts a page request once the previous one is done: clears the rows and the "Show more"
     * controls and shows the spinner until the result arrives.
     */
    private void loadPage() {
        if (HttpRequest.isRequestDone(pendingRequest)) {
            RequestManager.cancelImageRequests();
            headerPanel.removeAll();
            footerPanel.removeAll();
            listPanel.removeAll();
            listContainer.removeComponent(spinner);
            new FriendListAddTask(this).run();
            fetching = true;
            revalidate();
            pendingRequest = new FriendsFetcher(this, false, pageIndex);
            RequestManager.enqueue(pendingRequest);
        }
        System.gc();
    }

    public final void onEvent(ActionEvent event) {
        Object source = event.getSourceItem();
        if (event.getMenuItem() == backItem) {
            dispose();
        } else if (source == topShowMoreButton) {
            pageIndex++;
            pendingRequest = null;
            loadPage();
        } else if (source == bottomShowMoreButton) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            pendingRequest = null;
            loadPage();
        }
        super.onEvent(event);
    }

    /**
     * Leaving the screen (MainScreen closes it before opening another) cancels an unfinished page
     * request and clears the rows.
     */
    public final void dispose() {
        super.dispose();
        if (pendingRequest != null && !pendingRequest.isCompleted()) {
            RequestManager.cancelImageRequests();
            pendingRequest.release();
        }
        pendingRequest = null;
        fetching = false;
        if (listPanel != null) {
            listPanel.removeAll();
        }
        System.gc();
    }

    /** Relayout of the rows after an alert or a new page. */
    public final void updateFriendList() {
        container.revalidate();
    }

    public final void onContacts(Vector list, String hasMore) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // A null list means the load failed: home is shown with the network error.
        if (list == null) {
            dispatcher.callSerially(new FriendsMainScreenShowTask(this));
            showNetworkError(MainScreen.getInstance());
            return;
        }
        if (list.size() == 0) {
            Main.getInstance().showAlertMessage(this, "Friends", "No friends found.Try Again.");
        }
        int count = list.size();
        for (int i = 0; i < count; i++) {
            try {
                UserProfile friend = (UserProfile) list.elementAt(i);
                FriendItemAddTask task = new FriendItemAddTask(this, new FriendViewItem(friend, this, imageCache));
                // The first seven rows and the last one are added at once, the rest are queued.
                if (i < 7 || i == count - 1) {
                    dispatcher.callSeriallyAndWait(task);
                    revalidate();
                } else {
                    dispatcher.callSerially(task);
                }
            } catch (OutOfMemoryError e) {
                return;
            }
        }
        dispatcher.callSerially(new FriendsPageLoadedTask(this, hasMore == null ? "0" : hasMore));
    }

    public final void onFailure(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new FriendsTokenRefreshTask(this));
        } else {
            fetching = false;
            dispatcher.callSerially(new FriendsMainScreenShowTask(this));
            Main.getInstance().showAlertMessage(MainScreen.getInstance(), "Friends",
                    "Friends loading failed. Please try again.");
        }
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new FriendsTokenRefreshedTask(this));
    }

    public final void onRetry() {
        openMenu();
    }

    public final void onItem(UserProfile friend) {
        new SelectionScreen(FRIEND_ACTIONS, friend, this, this).show();
    }

    public final void handleOption(int action, UserProfile friend) {
        Dispatcher.getInstance().callSerially(new FriendActionTask(this, action, friend));
    }

    public final void showSendPhotoAlert(UserProfile friend) {
        // Remembered for sendPhoto, which reads its id.
        photoRecipient = friend;
        Alert alert = new Alert("Send photo", "Send Photo to " + friend.getNick(), null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(new Command("Camera", Command.OK, 1));
        alert.addCommand(new Command("Phone", Command.OK, 2));
        alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
        alert.addCommand(new Command("Back", Command.BACK, 1));
        alert.setCommandListener(new FriendsPhotoSourceListener(this));
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }

    /** Camera result: captured photos are jpeg. */
    public final void onPhotoBytes(byte[] data) {
        if (data != null) {
            onPhotoReady(data, "jpeg");
        }
    }

    /** File browser result. */
    public final void onPhotoReady(byte[] data, String type) {
        if (data != null) {
            Dispatcher.getInstance().callSerially(new FriendsPhotoPreviewTask(this, data, type));
        }
    }

    public final void askQuestion(String recipientId, String question) {
        RequestManager.enqueue(new AskQuestionRequest(recipientId, question, this));
    }

    public final void onQuestionSent() {
        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
        Dispatcher.getInstance().callSerially(new FriendsRelayoutTask(this));
    }

    public final void onQuestionFailed(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new FriendsTokenRefreshTask(this));
        } else {
            Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
        }
        dispatcher.callSerially(new FriendsRelayoutTask(this));
    }

    public final void onComplete() {
        uploading = false;
        uploadRequest = null;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
        Dispatcher.getInstance().callSerially(new FriendsRelayoutTask(this));
    }

    public final void onUploadFailed(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        uploading = false;
        uploadRequest = null;
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new FriendsTokenRefreshTask(this));
        } else {
            Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
        }
        dispatcher.callSerially(new FriendsRelayoutTask(this));
    }

    /**
     * Marks the screen fetching and queues a token refresh that calls back to saveCredentials;
     * the page is then requested again.
     */
    static void refreshToken(FriendsScreen screen) {
        screen.fetching = true;
        screen.pendingRequest = null;
        RequestManager.enqueue(new TokenRefreshRequest(screen));
    }

    static boolean setFetching(FriendsScreen screen, boolean value) {
        screen.fetching = value;
        return value;
    }

    static int getPageIndex(FriendsScreen screen) {
        return screen.pageIndex;
    }

    static Container getHeaderPanel(FriendsScreen screen) {
        return screen.headerPanel;
    }

    static Container getFooterPanel(FriendsScreen screen) {
        return screen.footerPanel;
    }

    static LoadingSpinner getSpinner(FriendsScreen screen) {
        return screen.spinner;
    }

    static Container getListPanel(FriendsScreen screen) {
        return screen.listPanel;
    }

    static void openChat(FriendsScreen screen, UserProfile friend) {
        PeopleScreen.openChat(screen, friend);
    }

    static void openProfileView(FriendsScreen screen, UserProfile friend) {
        new UserProfileScreen(screen, friend.getId(), friend.getNick(), friend.getNick(), friend.getAge(),
                friend.getGender(), friend.getLookingFor(), friend.getCountry(), friend.getCity(), screen).show();
    }

    static void openPhotoView(FriendsScreen screen, UserProfile friend) {
        new LargePhotoForm(friend.getNick(), friend.getLarge(), screen).show();
    }

    static void openAskQuestion(FriendsScreen screen, UserProfile friend) {
        new AskQuestionScreen(screen, friend.getId(), screen).show();
    }

    /**
     * Uploads the photo to the friend chosen in showSendPhotoAlert; one upload at a time.
     */
    static void sendPhoto(FriendsScreen screen, byte[] data, String type) {
        if (screen.uploading || (screen.uploadRequest != null && !screen.uploadRequest.isCompleted())
                || data == null) {
            return;
        }
        screen.uploading = true;
        Hashtable fields = new Hashtable();
        fields.put("access_token", screen.session.getToken());
        fields.put("recipient_id", screen.photoRecipient.getId());
        String fileName = "image" + System.currentTimeMillis() + "." + (type.equals("jpeg") ? "jpg" : "png");
        screen.uploadRequest = new MultipartUploadRequest(fields, "file", fileName, "image/" + type, data, screen);
        RequestManager.enqueue(screen.uploadRequest);
    }
}
