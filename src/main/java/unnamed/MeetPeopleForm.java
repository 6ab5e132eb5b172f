package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * People list filled from a paged members search. It also receives the results of friend requests,
 * questions and photo sends started from its rows.
 */
public final class MeetPeopleForm extends MessageScreen implements ProgressListener, ErrorListener, ResultListener4, ReportSender, ListStringListener, ItemCallback3
{
    private Container feedList;
    /**
     * Static, so the network check in onShow is shared by all instances during one application
     * run.
     */
    private static boolean firstRun = true;
    /**
     * Volatile so a write from another thread is seen by the next reader.
     */
    private volatile boolean loading = false;
    private HttpRequest currentResults;
    private int pageIndex;
    private MenuItem listEntry;
    private LoadingSpinner sectionHeader;
    /**
     * Both buttons carry the same text; onEvent tells them apart by reference (next page vs
     * previous page).
     */
    private Button showMoreNext = new Button("Show more");
    private Button showMorePrev = new Button("Show more");
    private Container sectionA = new Container(new BorderLayout());
    private Container sectionB = new Container(new BorderLayout());
    private MenuItem filterEntry = new MenuItem("Change filter");
    private volatile boolean photoSending = false;
    /** The person a photo goes to, set when the send-photo choices are shown. */
    private UserProfile photoRecipient;
    private HttpRequest uploadRequest;
    
    /**
     * The outer form does not scroll; the inner content pane does. container must exist before
     * rebuildLayout, which adds into it.
     */
    public MeetPeopleForm(final BackCommandListener backCommandListener) {
        super("Meet people", backCommandListener);
        Dispatcher.getInstance().addEdtListener((ActionListener)this);
        this.setLayout(new BoxLayoutManager(2));
        super.setScrollable(false);
        (super.container = new Container(new BoxLayoutManager(2))).setScrollable(true);
        this.addComponent(super.container);
        super.applyStyle();
        this.sectionHeader = new LoadingSpinner();
        this.listEntry = new MenuItem("List", AppConstants.loadImage("/list.png"), 1);
        this.rebuildLayout();
        this.showMoreNext.addActionListener((ActionListener)this);
        this.showMorePrev.addActionListener((ActionListener)this);
        this.addSections();
        this.revalidate();
    }
    
    /**
     * Removes any old grid, resets paging to page 1, and adds sectionA, the grid and sectionB in
     * that order. The new grid starts with its visible flag off.
     */
    public final void rebuildLayout() {
        if (this.feedList != null) {
            super.container.removeComponent(this.feedList);
            this.feedList = null;
        }
        this.pageIndex = 1;
        // resetView (Change filter) took the content pane out of the form too: it goes back in
        if (super.container.getParent() == null) {
            this.addComponent(super.container);
        }
        final GridLayout layout;
        (layout = new GridLayout(5, 4)).setFixed(true);
        this.feedList = new Container(layout);
        this.feedList.setScrollable(false);
        super.container.addComponent(this.sectionA);
        super.container.addComponent(this.feedList);
        super.container.addComponent(this.sectionB);
        this.addCommand(this.listEntry);
    }
    
    /**
     * On first show, network access is checked. Without access, the content becomes an error text
     * with exit as the back command, and the method returns. firstRun stays true, so the check
     * repeats on the next show. Exceptions are printed and swallowed.
     */
    public final void show() {
        try {
            super.show();
            if (MeetPeopleForm.firstRun) {
                final MeetPeopleForm meetPeopleForm = this;
                boolean b = false;
                if (RequestManager.isNetworkAvailable()) {
                    b = true;
                }
                else {
                    meetPeopleForm.setTitle("Error");
                    final TextItem textItem;
                    (textItem = new TextItem("Please restart the application and allow network access.", 2, 2)).setUIID("Label");
                    textItem.setFocusable(false);
                    textItem.getStyle().setOpacity(0);
                    textItem.getSelectedStyle().setForeground(16777215);
                    meetPeopleForm.container.addComponent(textItem);
                    textItem.setGrowByContent(true);
                    meetPeopleForm.setBackCommand(meetPeopleForm.exitItem);
                    super.show();
                }
                if (!b) {
                    return;
                }
                // Cleared only after the network check has passed.
                MeetPeopleForm.firstRun = false;
            }
            this.addSections();
            this.reloadResults();
            Main.getInstance().showCategoryBar(5);
            this.revalidate();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A new page request starts only when the previous one is done; otherwise nothing is
     * requested. While loading, the grid and both sections are emptied and the header placeholder
     * is shown. The gc calls are only hints to the VM.
     */
    private void reloadResults() {
        if (HttpRequest.isRequestDone(this.currentResults)) {
            super.container.removeComponent(this.sectionHeader);
            this.feedList.removeAll();
            RequestManager.cancelTypedRequests();
            this.sectionA.removeAll();
            this.sectionB.removeAll();
            this.loading = true;
            super.container.addComponent(this.sectionHeader);
            this.invalidate();
            final HttpRequest currentResults;
            // The request is kept in currentResults before enqueuing so clearAll can release it
            // later.
            RequestManager.enqueue(currentResults = (this.currentResults = new MembersFilterOperation(this, this.pageIndex)));
            Runtime.getRuntime().gc();
            System.gc();
        }
        Runtime.getRuntime().gc();
        System.gc();
    }
    
    private void addSections() {
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
        this.addCommand(this.filterEntry);
    }
    
    /**
     * Full teardown: clearAll cancels and releases requests, then the grid and the content pane
     * are emptied.
     */
    private void resetView() {
        this.clearAll();
        this.feedList.removeAll();
        this.feedList.removeAll();
        super.container.removeAll();
        this.removeAll();
        System.gc();
        Runtime.getRuntime().gc();
    }
    
    /**
     * Cancels pending typed requests and releases the current request whether or not it completed.
     * On return, currentResults is always null and the content pane is empty.
     */
    private void clearAll() {
        RequestManager.cancelTypedRequests();
        if (this.currentResults != null && !this.currentResults.isCompleted()) {
            this.currentResults.release();
            this.currentResults = null;
            this.feedList.removeAll();
            this.feedList.removeAll();
            super.container.removeComponent(this.sectionHeader);
            super.container.removeAll();
        }
        if (this.currentResults != null) {
            this.currentResults.release();
            this.currentResults = null;
            this.feedList.removeAll();
            this.feedList.removeAll();
            super.container.removeComponent(this.sectionHeader);
            super.container.removeAll();
        }
        this.currentResults = null;
        this.feedList.removeAll();
        this.feedList.removeAll();
        super.container.removeAll();
        this.removeAll();
        Runtime.getRuntime().gc();
        System.gc();
    }
    
    /**
     * Menu records are matched by reference against listEntry, backItem and filterEntry; the
     * paging buttons are matched by source item.
     */
    public final void onEvent(final Response response) {
        final MenuItem record;
        if ((record = response.getRecord()) == this.listEntry) {
            this.clearAll();
            this.resetView();
            MainScreen.getInstance().showChatScreen();
            return;
        }
        if (record == this.backItem) {
            // Cleanup after back runs on a new thread, so this handler returns at once.
            new Thread(new MemoryCleaner(this)).start();
            return;
        }
        if (response.getSourceItem() == this.showMoreNext) {
            // currentResults is cleared first so reloadResults sees no pending request and loads
            // the new page.
            ++this.pageIndex;
            this.currentResults = null;
            this.reloadResults();
            return;
        }
        if (response.getSourceItem() == this.showMorePrev) {
            --this.pageIndex;
            this.currentResults = null;
            this.reloadResults();
            return;
        }
        if (record == this.filterEntry) {
            final MeetPeopleForm meetPeopleForm = this;
            this.resetView();
            new ChangeFilterScreen(meetPeopleForm, meetPeopleForm).onShow();
        }
    }
    
    /**
     * A null vector is a failed load: the form is torn down and the main screen is shown.
     * Otherwise one add task is made per profile. The first 7 rows and the last one are added at
     * once, each after the tasks queued before it, and the others are queued, so the grid keeps the
     * list's order: with 20 profiles, row 19 is added after the queued rows 7 to 18.
     */
    public final void onList(final Vector vector, final String s) {
        final Dispatcher instance = Dispatcher.getInstance();
        if (vector == null) {
            instance.callSeriallyAndWait(new ViewUpdater2(this));
            instance.callSeriallyAndWait(new DispatcherStopTask(this));
            this.resetView();
            showNetworkError(MainScreen.getInstance());
            return;
        }
        instance.callSerially(new SearchScreenLoadTask(this, vector));
        for (int size = vector.size(), i = 0; i < size; ++i) {
            try {
                final UserProfile userProfile;
                final PeopleGridItem peopleGridItem = new PeopleGridItem(userProfile = (UserProfile)vector.elementAt(i), this, super.imageCache);
                final ListAdder listAdder = new ListAdder(this, peopleGridItem);
                if (i < 7 || i == size - 1) {
                    instance.callSeriallyAndWait(listAdder);
                    this.invalidate();
                }
                else {
                    instance.callSerially(listAdder);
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
        // Queued last, so it runs after the back-queued rows.
        instance.callSerially(new LayoutRefresher(this, s));
    }
    
    /**
     * The selection action runs later, from the dispatcher queue, not inline.
     */
    public final void onItemSelected(final int n, final UserProfile userProfile) {
        Dispatcher.getInstance().callSerially(new ActionDispatcher(this, n, userProfile));
    }
    
    public final void onSelected(final UserProfile userProfile) {
        new SelectionScreen(AppConstants.selectionItems, userProfile, this, this).onShow();
    }
    
    /**
     * A timeout of -2 is Alert.FOREVER, so the alert stays until a command is chosen. Camera and
     * Phone are SCREEN commands, Cancel is CANCEL and Back is BACK.
     */
    public final void showSendPhotoChoices(final UserProfile userProfile) {
        final Alert alert;
        (alert = new Alert("Send photo", new StringBuffer().append("Send Photo to ").append(userProfile.getNick()).toString(), null, null)).setTimeout(-2);
        alert.addCommand(new Command("Camera", 4, 1));
        alert.addCommand(new Command("Phone", 4, 2));
        alert.addCommand(new Command("Cancel", 3, 2));
        alert.addCommand(new Command("Back", 2, 1));
        alert.setCommandListener(new MenuCommandHandler(this));
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }
    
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
        if (this.photoSending || (this.uploadRequest != null && !this.uploadRequest.isCompleted())) {
            return;
        }
        this.photoSending = true;
        final java.util.Hashtable fields = new java.util.Hashtable();
        fields.put("access_token", super.session.getJid());
        fields.put("recipient_id", this.photoRecipient.getId());
        final String fileName = "image" + System.currentTimeMillis() + "." + (format.equals("jpeg") ? "jpg" : "png");
        RequestManager.enqueue(this.uploadRequest = new MultipartUploadRequest(fields, "file", fileName, "image/" + format, data, this));
    }

    public final void onDone2() {
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
    }
    
    /**
     * An "expired_token" reply queues a refresh task instead of an alert. Any other text, null
     * included, shows the failure alert.
     */
    public final void onDoneWithText(final String s) {
        final Dispatcher instance = Dispatcher.getInstance();
        if (s != null && s.equals("expired_token")) {
            instance.callSerially(new SearchScreenRefresh(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
    }
    
    public final void onDone3() {
        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
    }
    
    /**
     * Same rule: "expired_token" queues an update; anything else shows the failure alert.
     */
    public final void onDoneWithText2(final String s) {
        final Dispatcher instance = Dispatcher.getInstance();
        if (s != null && s.equals("expired_token")) {
            instance.callSerially(new SearchScreenUpdate(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
    }
    
    public final void saveCredentials(final String s, final String s2) {
        super.session.setJidAndNickname(s, s2);
        Dispatcher.getInstance().callSerially(new SearchScreenStop(this));
    }
    
    public final void onRetry() {
        this.openMenu();
    }
    
    public final void onComplete() {
        this.photoSending = false;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
    }
    
    /**
     * photoSending is cleared on failure as on success, before any alert or retry task.
     */
    public final void onFailure2(final String s) {
        final Dispatcher instance = Dispatcher.getInstance();
        this.photoSending = false;
        if (s != null && s.equals("expired_token")) {
            instance.callSerially(new SearchScreenPoll(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
    }
    
    static void clearAllOf(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.clearAll();
    }
    
    static void resetViewOf(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.resetView();
    }
    
    static LoadingSpinner getSectionHeader(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.sectionHeader;
    }
    
    static Container getFeedList(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.feedList;
    }
    
    static Button getShowMorePrev(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.showMorePrev;
    }
    
    static Container getSectionA(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.sectionA;
    }
    
    static Button getShowMoreNext(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.showMoreNext;
    }
    
    static Container getSectionB(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.sectionB;
    }
    
    static int getPageIndex(final MeetPeopleForm meetPeopleForm) {
        return meetPeopleForm.pageIndex;
    }
    
    /**
     * Always clears loading and returns false; the boolean argument is not read.
     */
    static boolean clearLoading(final MeetPeopleForm meetPeopleForm, final boolean b) {
        meetPeopleForm.loading = false;
        return false;
    }
    
    /**
     * Makes the chosen profile the current chat contact. If another contact was current, its
     * account entry is removed and the roster set is sent with false instead of true.
     */
    static void openChat(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        final String jid = userProfile.getJid();
        boolean b = true;
        if (Main.getInstance().currentjid != null) {
            Settings.accountsByKey.remove(Main.getInstance().currentjid.getBareJid());
            b = false;
        }
        final JabberId jabberId;
        RosterEntry.sendRosterSet(jabberId = new JabberId(jid), b);
        Settings.registerAccount(jabberId);
        try {
            Main.getInstance().currentjid = jabberId;
            if (Main.getInstance().currentjid == null) {
                return;
            }
        }
        catch (Exception ex) {
            return;
        }
        // Unsubscribed contacts get a subscribe request (state 1). Otherwise an existing
        // conversation with the same bare name is reused (state 3), or a new one is created and
        // appended.
        if (Strings.get("unsubscribed").equals(Main.getInstance().currentjid.getStatus())) {
            Main.getInstance().internal_state = 1;
            RosterEntry.sendSubscribe(Main.getInstance().currentjid);
        }
        else {
            final Vector accounts = Settings.accounts;
            int n = 0;
            // The loop does not break, so if names repeat, the last match wins.
            for (int i = 0; i < accounts.size(); ++i) {
                final SearchFilter searchFilter;
                if ((searchFilter = (SearchFilter)accounts.elementAt(i)).jid.equals(Main.getInstance().currentjid.getBareName())) {
                    Main.getInstance().currentConversation = searchFilter;
                    Main.getInstance().internal_state = 3;
                    n = 1;
                }
            }
            if (n == 0) {
                Main.getInstance().currentConversation = new XmppMessageSender(Main.getInstance().currentjid, "chat", "");
                Settings.accounts.addElement(Main.getInstance().currentConversation);
                Main.getInstance().internal_state = 3;
            }
        }
        new PrivateChatView(meetPeopleForm, userProfile, meetPeopleForm).onShow();
    }
    
    /**
     * Friend codes: null or empty does nothing, "0" sends a friend request, and "1" and "2" show
     * alerts. Any other value is ignored.
     */
    static void handleFriendStatus(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        final String friend = userProfile.getFriend();
        new StringBuffer().append("friend   ").append(friend).toString();
        if (friend == null || friend.length() <= 0) {
            return;
        }
        if (friend.equals("0")) {
            final FriendRequestOperation friendRequestOperation;
            RequestManager.enqueue(friendRequestOperation = new FriendRequestOperation(userProfile.getId(), meetPeopleForm));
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
        new ProfileForm2(meetPeopleForm, userProfile.getId(), userProfile.getNick(), userProfile.getNick(), userProfile.getAge(), userProfile.getGender(), userProfile.getLookingFor(), userProfile.getCountry(), userProfile.getCity(), meetPeopleForm).onShow();
    }
    
    static void showPhotoView(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        new PhotoForm2(userProfile.getNick(), userProfile.getLarge(), meetPeopleForm).onShow();
    }
    
    static void showInvite(final MeetPeopleForm meetPeopleForm, final UserProfile userProfile) {
        new AskQuestionScreen(meetPeopleForm, userProfile.getId(), meetPeopleForm).onShow();
    }
    
    /**
     * Sets loading and enqueues a token refresh that reports back to this form.
     */
    static void markLoading(final MeetPeopleForm meetPeopleForm) {
        meetPeopleForm.loading = true;
        final TokenRefreshRequest tokenRefreshRequest;
        RequestManager.enqueue(tokenRefreshRequest = new TokenRefreshRequest(meetPeopleForm));
    }
}
