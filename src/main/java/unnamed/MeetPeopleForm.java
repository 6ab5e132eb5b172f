/*
 * Shows member search results one page at a time in a fixed grid of profile items, and acts on a
 * chosen person: chat, friend request, profile, large photo, question or photo upload.
 * rebuildLayout sets up a content pane holding a previous-page panel, the grid and a next-page
 * panel. reloadResults empties these, shows a spinner and enqueues a MembersFilterOperation for
 * pageIndex; onList later receives the profiles and queues grid-add tasks on the Dispatcher.
 * pendingRequest, pageIndex and the loading and photoSending flags are shared by the menu handler,
 * the request callbacks and the static helpers through which other classes in the package drive
 * the form.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public final class MeetPeopleForm extends MessageScreen implements AskQuestionListener, FriendRequestListener, PhotoSendListener, TokenRefreshListener, MembersFilterListener, PersonSelectListener
{
    /**
     * The grid is replaced on every rebuildLayout. clearAll and resetView call grid.removeAll, so
     * they need a grid; the constructor creates one.
     */
    private Container grid;
    /**
     * Static, so it is shared by every instance. It is cleared only once a network is found, so
     * the network check repeats on each show until then.
     */
    private static boolean firstRun = true;
    /**
     * Set by reloadResults and markLoading and cleared by clearLoading.
     */
    private volatile boolean loading = false;
    /**
     * The members request last enqueued, or null. reloadResults starts a new request only when
     * HttpRequest.isRequestDone accepts this value.
     */
    private HttpRequest pendingRequest;
    private int pageIndex;
    private MenuItem listCommand;
    private LoadingSpinner spinner;
    /**
     * Both paging buttons carry the same text; onEvent tells them apart by reference.
     */
    private Button showMoreNext = new Button("Show more");
    private Button showMorePrev = new Button("Show more");
    private Container prevPagePanel = new Container(new BorderLayout());
    private Container nextPagePanel = new Container(new BorderLayout());
    private MenuItem changeFilterCommand = new MenuItem("Change filter");
    /**
     * Guards against overlapping uploads. startPhotoUpload sets it, and onComplete and
     * onUploadFailed clear it.
     */
    private volatile boolean photoSending = false;
    /** The person a photo goes to, set when the send-photo choices are shown. */
    private UserProfile photoRecipient;
    /**
     * The last upload request; a new upload is refused while this one is not completed.
     */
    private HttpRequest uploadRequest;
    
    /**
     * The outer form does not scroll; the inner content pane does. container must exist before
     * rebuildLayout, which adds into it.
     */
    public MeetPeopleForm(final BackCommandListener backCommandListener) {
        super("Meet people", backCommandListener);
        Dispatcher.getInstance().addEdtListener(this);
        this.setLayout(new BoxLayoutManager(2));
        super.setScrollable(false);
        (super.container = new Container(new BoxLayoutManager(2))).setScrollable(true);
        this.addComponent(super.container);
        super.applyStyle();
        this.spinner = new LoadingSpinner();
        this.listCommand = new MenuItem("List", AppConstants.loadImage("/list.png"), 1);
        // rebuildLayout adds listCommand; addCommands then adds Back and Change filter.
        this.rebuildLayout();
        this.showMoreNext.addActionListener(this);
        this.showMorePrev.addActionListener(this);
        this.addCommands();
        this.revalidate();
    }
    
    /**
     * Removes any old grid, resets paging to page 1, and adds prevPagePanel, the grid and
     * nextPagePanel in that order. The new grid starts with its visible flag off.
     */
    public final void rebuildLayout() {
        // The old grid is taken out of the content pane before the new one is added, so the pane
        // never holds two grids.
        if (this.grid != null) {
            super.container.removeComponent(this.grid);
            this.grid = null;
        }
        this.pageIndex = 1;
        // resetView (Change filter) took the content pane out of the form too: it goes back in
        if (super.container.getParent() == null) {
            this.addComponent(super.container);
        }
        final GridLayout layout;
        (layout = new GridLayout(5, 4)).setFixed(true);
        this.grid = new Container(layout);
        this.grid.setScrollable(false);
        super.container.addComponent(this.prevPagePanel);
        super.container.addComponent(this.grid);
        super.container.addComponent(this.nextPagePanel);
        this.addCommand(this.listCommand);
    }
    
    public final void show() {
        try {
            super.show();
            // Without a network, the error text goes into the content pane and Back becomes exit.
            // The method then returns before adding any commands or starting a request, and
            // firstRun stays true.
            if (MeetPeopleForm.firstRun) {
                boolean networkAvailable = false;
                if (RequestManager.isNetworkAvailable()) {
                    networkAvailable = true;
                }
                else {
                    this.setTitle("Error");
                    final TextItem textItem;
                    (textItem = new TextItem("Please restart the application and allow network access.", 2, 2)).setUIID("Label");
                    textItem.setFocusable(false);
                    textItem.getStyle().setBgTransparency(0);
                    textItem.getSelectedStyle().setFgColor(16777215);
                    this.container.addComponent(textItem);
                    textItem.setGrowByContent(true);
                    this.setBackCommand(this.exitItem);
                    super.show();
                }
                if (!networkAvailable) {
                    return;
                }
                MeetPeopleForm.firstRun = false;
            }
            // These steps run on every show, so coming back to the form reloads the current page
            // unless a request is still pending.
            this.addCommands();
            this.reloadResults();
            Main.getInstance().showCategoryBar(5);
            this.revalidate();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void reloadResults() {
        // When isRequestDone is false for pendingRequest, nothing is cleared or enqueued, so
        // repeated shows do not stack requests.
        if (HttpRequest.isRequestDone(this.pendingRequest)) {
            // The spinner is removed and then added again, so it always ends up last in the
            // content pane, after nextPagePanel.
            super.container.removeComponent(this.spinner);
            this.grid.removeAll();
            RequestManager.cancelImageRequests();
            this.prevPagePanel.removeAll();
            this.nextPagePanel.removeAll();
            this.loading = true;
            super.container.addComponent(this.spinner);
            this.invalidate();
            // The request is kept in pendingRequest before enqueuing so clearAll can release it
            // later.
            RequestManager.enqueue(this.pendingRequest = new MembersFilterOperation(this, this.pageIndex));
            Runtime.getRuntime().gc();
            System.gc();
        }
        Runtime.getRuntime().gc();
        System.gc();
    }
    
    private void addCommands() {
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
        this.addCommand(this.changeFilterCommand);
    }
    
    /**
     * Leaves the grid, the content pane and the form all empty.
     */
    private void resetView() {
        this.clearAll();
        this.grid.removeAll();
        super.container.removeAll();
        this.removeAll();
        System.gc();
        Runtime.getRuntime().gc();
    }
    
    /**
     * Cancels pending typed requests and releases the current request whether or not it completed.
     * On return, pendingRequest is always null and the content pane is empty.
     */
    private void clearAll() {
        // Image requests are cancelled first, whatever the state of pendingRequest.
        RequestManager.cancelImageRequests();
        // An incomplete request is released and set to null here, so the second check skips it. A
        // completed request is released by the second check instead. Either way the request is
        // released once.
        if (this.pendingRequest != null && !this.pendingRequest.isCompleted()) {
            this.pendingRequest.release();
            this.pendingRequest = null;
            this.grid.removeAll();
            super.container.removeComponent(this.spinner);
            super.container.removeAll();
        }
        if (this.pendingRequest != null) {
            this.pendingRequest.release();
            this.pendingRequest = null;
            this.grid.removeAll();
            super.container.removeComponent(this.spinner);
            super.container.removeAll();
        }
        this.pendingRequest = null;
        this.grid.removeAll();
        super.container.removeAll();
        this.removeAll();
        Runtime.getRuntime().gc();
        System.gc();
    }
    
    /**
     * Menu records are matched by reference against listCommand, backItem and changeFilterCommand; the
     * paging buttons are matched by source item.
     */
    public final void onEvent(final ActionEvent response) {
        final MenuItem record;
        // List leaves the form: clearAll drops any request, resetView empties the form, and then
        // the people screen is shown.
        if ((record = response.getMenuItem()) == this.listCommand) {
            this.clearAll();
            this.resetView();
            MainScreen.getInstance().showPeopleScreen();
            return;
        }
        // Back runs its close task on a new thread, so this handler returns at once.
        if (record == this.backItem) {
            new Thread(new MeetPeopleCloseTask(this)).start();
            return;
        }
        if (response.getSourceItem() == this.showMoreNext) {
            // pendingRequest is cleared first so reloadResults sees no pending request and loads
            // the new page.
            ++this.pageIndex;
            this.pendingRequest = null;
            this.reloadResults();
            return;
        }
        if (response.getSourceItem() == this.showMorePrev) {
            // Example: on page 3, the previous-page button reloads page 2.
            --this.pageIndex;
            this.pendingRequest = null;
            this.reloadResults();
            return;
        }
        // The form is emptied before the filter screen opens, and that screen gets this form for
        // both of its listener arguments.
        if (record == this.changeFilterCommand) {
            this.resetView();
            new ChangeFilterScreen(this, this).onShow();
        }
    }
    
    /**
     * A null vector is a failed load: the form is torn down and the main screen is shown.
     * Otherwise one add task is made per profile. The first 7 rows and the last one are added at
     * once, each after the tasks queued before it, and the others are queued, so the grid keeps the
     * list's order: with 20 profiles, row 19 is added after the queued rows 7 to 18.
     */
    public final void onList(final Vector people, final String hasMore) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (people == null) {
            dispatcher.callSeriallyAndWait(new MeetPeopleHeaderRemoveTask(this));
            dispatcher.callSeriallyAndWait(new MeetPeopleMainScreenShowTask(this));
            this.resetView();
            showNetworkError(MainScreen.getInstance());
            return;
        }
        // The grid-show task is queued before any add task, so it runs before them.
        dispatcher.callSerially(new PeopleGridShowTask(this, people));
        for (int size = people.size(), i = 0; i < size; ++i) {
            try {
                final PeopleGridItem peopleGridItem = new PeopleGridItem((UserProfile)people.elementAt(i), this, super.imageCache);
                final PeopleGridAddTask listAdder = new PeopleGridAddTask(this, peopleGridItem);
                if (i < 7 || i == size - 1) {
                    // callSeriallyAndWait blocks this thread until the row has been added;
                    // invalidate then asks for a relayout.
                    dispatcher.callSeriallyAndWait(listAdder);
                    this.invalidate();
                }
                else {
                    dispatcher.callSerially(listAdder);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                System.gc();
                Runtime.getRuntime().gc();
                this.resetView();
                try {
                    Thread.sleep(200L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
        // hasMore goes with the results-shown task, which is queued after every add task.
        dispatcher.callSerially(new MeetPeopleResultsShownTask(this, hasMore));
    }
    
    /**
     * The chosen action and profile are passed to MeetPeopleActionTask on the Dispatcher queue.
     */
    public final void onItemSelected(final int action, final UserProfile userProfile) {
        Dispatcher.getInstance().callSerially(new MeetPeopleActionTask(this, action, userProfile));
    }
    
    public final void onSelected(final UserProfile userProfile) {
        new SelectionScreen(AppConstants.selectionItems, userProfile, this, this).onShow();
    }
    
    /**
     * The alert stays until a command is chosen.
     */
    public final void showSendPhotoChoices(final UserProfile userProfile) {
        final Alert alert;
        (alert = new Alert("Send photo", "Send Photo to " + userProfile.getNick(), null, null)).setTimeout(Alert.FOREVER);
        alert.addCommand(new Command("Camera", Command.OK, 1));
        alert.addCommand(new Command("Phone", Command.OK, 2));
        alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
        alert.addCommand(new Command("Back", Command.BACK, 1));
        alert.setCommandListener(new MeetPeoplePhotoSourceListener(this));
        // The alert replaces the current lcdui displayable.
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }
    
    /**
     * photoRecipient is set before the choices are shown. startPhotoUpload reads it, so calling
     * showSendPhotoChoices alone keeps the previous recipient.
     */
    public final void showSendPhotoAlert(final UserProfile userProfile) {
        this.photoRecipient = userProfile;
        this.showSendPhotoChoices(userProfile);
    }

    /** The question written in AskQuestionScreen for a person of the grid. */
    public final void askQuestion(final String recipientId, final String question) {
        RequestManager.enqueue(new AskQuestionRequest(recipientId, question, this));
    }

    /** A photo taken with the camera (always jpeg). */
    public final void onPhotoBytes(final byte[] data) {
        if (data != null) {
            startPhotoUpload(data, "jpeg");
        }
    }

    /** A photo picked from the phone's files. */
    public final void onPhotoReady(final byte[] data, final String format) {
        if (data != null) {
            startPhotoUpload(data, format);
        }
    }

    /**
     * Sends the photo to the person chosen in showSendPhotoAlert; one upload at a time.
     */
    private void startPhotoUpload(final byte[] data, final String format) {
        // The request is refused while photoSending is set or uploadRequest has not completed, and
        // the bytes passed in are not kept.
        if (this.photoSending || (this.uploadRequest != null && !this.uploadRequest.isCompleted())) {
            return;
        }
        this.photoSending = true;
        final java.util.Hashtable fields = new java.util.Hashtable();
        fields.put("access_token", super.session.getToken());
        fields.put("recipient_id", this.photoRecipient.getId());
        // Example: the format "jpeg" at time 1000 gives "image1000.jpg" with content type
        // image/jpeg. Any other format gets ".png", so "gif" gives a .png name with type
        // image/gif.
        final String fileName = "image" + System.currentTimeMillis() + "." + (format.equals("jpeg") ? "jpg" : "png");
        RequestManager.enqueue(this.uploadRequest = new MultipartUploadRequest(fields, "file", fileName, "image/" + format, data, this));
    }

    public final void onFriendRequestSent() {
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
    }
    
    public final void onFriendRequestFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        // An expired_token error queues a token refresh instead of showing an alert; the friend
        // request is not sent again here.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new MeetPeopleTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
    }
    
    public final void onQuestionSent() {
        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
    }
    
    public final void onQuestionFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new MeetPeopleTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
    }
    
    public final void saveCredentials(final String accessToken, final String refreshToken) {
        // The new token pair is stored in the session before the refreshed-token task is queued.
        super.session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new MeetPeopleTokenRefreshedTask(this));
    }
    
    public final void onRetry() {
        this.openMenu();
    }
    
    public final void onComplete() {
        // Clearing the flag lets the next upload start.
        this.photoSending = false;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
    }
    
    public final void onUploadFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        // The flag is cleared before the token check, so a new upload can start after either kind
        // of failure.
        this.photoSending = false;
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new MeetPeopleTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
    }
    
    /**
     * These static accessors let other classes in the package reach the form's private fields and
     * methods.
     */
    static void clearAllOf(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.clearAll();
    }
    
    static void resetViewOf(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.resetView();
    }
    
    static LoadingSpinner getSpinner(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.spinner;
    }
    
    static Container getGrid(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.grid;
    }
    
    static Button getShowMorePrev(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.showMorePrev;
    }
    
    static Container getPrevPagePanel(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.prevPagePanel;
    }
    
    static Button getShowMoreNext(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.showMoreNext;
    }
    
    static Container getNextPagePanel(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.nextPagePanel;
    }
    
    static int getPageIndex(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.pageIndex;
    }
    
    /**
     * Always sets loading to false and returns false; b is not read.
     */
    static boolean clearLoading(final MeetPeopleForm meetPeopleForm, final boolean b) {
        meetPeopleForm.loading = false;
        return false;
    }
    
    /**
     * Makes the profile's jid the current contact and opens a chat view for it. If a contact was
     * already current, its bare jid is removed from Settings.contactsByJid and the roster set is
     * sent with partial false; otherwise partial is true.
     */
    static void openChat(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        final String jid = userProfile.getJid();
        boolean partial = true;
        if (Main.getInstance().currentjid != null) {
            Settings.contactsByJid.remove(Main.getInstance().currentjid.getBareJid());
            partial = false;
        }
        final JabberId jabberId;
        RosterEntry.sendRosterSet(jabberId = new JabberId(jid), partial);
        Settings.registerContact(jabberId);
        try {
            Main.getInstance().currentjid = jabberId;
            if (Main.getInstance().currentjid == null) {
                return;
            }
        }
        catch (Exception ex) {
            return;
        }
        // An "unsubscribed" status sends a subscription request and sets internal_state to 1. Any
        // other status picks or creates the conversation and sets internal_state to 3.
        if (Strings.get("unsubscribed").equals(Main.getInstance().currentjid.getStatus())) {
            Main.getInstance().internal_state = 1;
            RosterEntry.sendSubscribe(Main.getInstance().currentjid);
        }
        else {
            final Vector accounts = Settings.conversations;
            int found = 0;
            // The loop does not stop at a match, so the last conversation with this bare jid wins.
            for (int i = 0; i < accounts.size(); ++i) {
                final Conversation searchFilter;
                if ((searchFilter = (Conversation)accounts.elementAt(i)).jid.equals(Main.getInstance().currentjid.getBareJid())) {
                    Main.getInstance().currentConversation = searchFilter;
                    Main.getInstance().internal_state = 3;
                    found = 1;
                }
            }
            // When there is no match, a new PrivateConversation of type "chat" is created and
            // appended to Settings.conversations.
            if (found == 0) {
                Main.getInstance().currentConversation = new PrivateConversation(Main.getInstance().currentjid, "chat", "");
                Settings.conversations.addElement(Main.getInstance().currentConversation);
                Main.getInstance().internal_state = 3;
            }
        }
        new PrivateChatView(meetPeopleForm, userProfile, meetPeopleForm).onShow();
    }
    
    /**
     * Example: a friend value of "0" enqueues a friend request, while "1" and "2" only show
     * alerts. A null or empty value, or any other value, does nothing.
     */
    static void handleFriendStatus(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        final String friend = userProfile.getFriend();
        new StringBuffer().append("friend   ").append(friend).toString();
        if (friend == null || friend.length() <= 0) {
            return;
        }
        if (friend.equals("0")) {
            RequestManager.enqueue(new FriendRequestOperation(userProfile.getId(), meetPeopleForm));
            return;
        }
        if (friend.equals("1")) {
            Main.getInstance().showAlertMessage(meetPeopleForm, "Add as a friend", "You are friends already.");
            return;
        }
        if (friend.equals("2")) {
            Main.getInstance().showAlertMessage(meetPeopleForm, "Add as a friend", "Invitation was already sent.");
        }
    }
    
    static void showProfile(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        new UserProfileScreen(meetPeopleForm, userProfile.getId(), userProfile.getNick(), userProfile.getNick(), userProfile.getAge(), userProfile.getGender(), userProfile.getLookingFor(), userProfile.getCountry(), userProfile.getCity(), meetPeopleForm).onShow();
    }
    
    static void showPhotoView(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        new LargePhotoForm(userProfile.getNick(), userProfile.getLarge(), meetPeopleForm).onShow();
    }
    
    static void showAskQuestion(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        new AskQuestionScreen(meetPeopleForm, userProfile.getId(), meetPeopleForm).onShow();
    }
    
    /**
     * Marks the form as loading and enqueues a TokenRefreshRequest with this form.
     */
    static void markLoading(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.loading = true;
        RequestManager.enqueue(new TokenRefreshRequest(meetPeopleForm));
    }
}
