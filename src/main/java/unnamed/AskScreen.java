/*
 * Runs a two-tab question hub. The "Q 4 me" tab shows one received question at a time, with the
 * asker's avatar and nick, an answer field, and skip and random-question actions. The "Q by me"
 * tab lists sent questions one page at a time, with "Show more" buttons above and below the list.
 * Requests are enqueued on RequestManager with this screen as their listener, and the callbacks
 * post UI work through Dispatcher.callSerially to small task classes, which reach private fields
 * through the static accessors at the end. An expired_token error on most paths posts
 * AskTokenRefreshTask, and a renewed token comes back through saveCredentials, which posts
 * AskScreenReshowTask. Photo sending runs from choosePhotoSource through onPhotoCaptured or
 * onPhotoBytesTyped, then uploadPhoto and sendPhoto, which builds a multipart upload guarded so
 * that at most one is pending.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * One instance serves as the listener for every request it enqueues, as the change callback of its
 * answer field, and as the action target of its buttons and menu items, so most callbacks arrive
 * here.
 */
public final class AskScreen extends MessageScreen implements AskQuestionListener, FriendRequestListener, SkipQuestionListener, QuestionListListener, PhotoSendListener, AnswerPostListener, TokenRefreshListener, RandomQuestionListener, AnswerListener, ActionResultListener, QuestionLoadListener, QuestionSelectListener, ProfileStatsListener, TextChangeListener
{
    /**
     * onEvent compares these menu items by identity against the event's menu item. updateCommands
     * adds only the back, "My answers" and "Refresh" items to the screen.
     */
    private MenuItem massAskCommand;
    private MenuItem myAnswersCommand;
    private MenuItem nextCommand;
    private MenuItem prevCommand;
    private MenuItem refreshCommand;
    /**
     * The two tabs show a count badge taken from the session stats strings. The badge reads 0 when
     * a count is missing or cannot be parsed.
     */
    private BadgeTab questionsForMeItem;
    private BadgeTab questionsByMeItem;
    /**
     * The page content of the "Q 4 me" tab. Despite its name, it holds the received question, the
     * spinner and the random-question panel.
     */
    private Container answersPanel;
    /**
     * The page content of the "Q by me" tab. It holds prevPagePanel, loadingPanel and
     * nextPagePanel, in that order.
     */
    private Container questionsPanel;
    /**
     * Shares the tab background colour. The random-question action clears it.
     */
    private Container statusPanel;
    /**
     * Set to true once per class load by the static block. It is cleared only after show
     * finds the network available, so the network check runs on every show until it passes once.
     */
    private static boolean firstShow;
    /**
     * Sits between the two "Show more" panels. It holds questionsByMeSpinner while a page loads.
     */
    private Container loadingPanel;
    /**
     * Set to true when a page load, a random-question load or a token refresh starts. Within this
     * class only the static setLoadingInProgress writes false.
     */
    private volatile boolean loadingInProgress;
    /**
     * Each loadQuestionForMe call replaces this, and cancelLoads releases it if it is still
     * running.
     */
    private HttpRequest questionForMeRequest;
    /**
     * Guards loadQuestionsByMe against overlapping page loads. Clearing it to null lets a new page
     * request start.
     */
    private HttpRequest questionsByMeRequest;
    private TabController tabController;
    private TextItem pendingNotice;
    private TextItem answeredNotice;
    private Button askerNickButton;
    private ThumbnailImage askerAvatar;
    private Container userPanel;
    private Container randomPanel;
    private CallbackTextField answerInput;
    /**
     * The question on the "Q 4 me" tab. onQuestionLoaded sets it, and skip, answer submission and
     * the asker-nick action read its id or data.
     */
    private ReceivedQuestion currentQuestion;
    private TextItem emptyNotice;
    private Button randomQuestionButton;
    /**
     * The page requested by loadQuestionsByMe. show and Refresh reset it to 1, Next
     * increments it, and Prev decrements it but never below 0.
     */
    private int pageIndex;
    /**
     * Spinner for the "Q 4 me" tab. The one below is for the "Q by me" page loads.
     */
    private LoadingSpinner loadingIndicator;
    private LoadingSpinner questionsByMeSpinner;
    private Button skipButton;
    private Button nextPageButton;
    private Button prevPageButton;
    // Holds the "show more" button for the previous page, above the list
    private Container prevPagePanel;
    // Holds the "show more" button for the next page, below the list
    private Container nextPagePanel;
    /**
     * Recreated every time "My answers" is chosen.
     */
    private AnswersPage answersPage;
    /**
     * Holds the answer field in its centre, plus the send button on its east side unless the
     * Dispatcher command behaviour is 2.
     */
    Container answerPanel;
    private Button sendButton;
    /**
     * True while the answer field holds non-blank text. handle uses it so that it adds
     * submitCommand only once for each change from empty to non-empty.
     */
    private boolean submitEnabled;
    // The avatar loader of the asker's thumbnail: the screens' shared image cache.
    private final ImageCache imageLoader = imageCache;
    private MenuItem submitCommand;
    /**
     * Target when a photo is sent from the "Q by me" list. photoAsker is the target when it is
     * sent to the asker of the current question.
     */
    private SentQuestion photoRecipient;
    private ReceivedQuestion photoAsker;
    /**
     * Selects which recipient sendPhoto uses. When true it uses photoAsker, otherwise
     * photoRecipient. The two choosePhotoSource methods set it.
     */
    private boolean photoForAsker;
    /**
     * The pending multipart upload. sendPhoto refuses a new one unless this is null or completed.
     */
    private HttpRequest photoUploadTask;
    /**
     * Together with photoUploadTask, this keeps at most one photo upload queued at a time.
     * onComplete and onUploadFailed clear both.
     */
    private volatile boolean uploadInProgress;
    
    /**
     * Builds the whole widget tree once. Loading does not start until show.
     */
    public AskScreen(final BackCommandListener backCommandListener) {
        super("Question Hub", backCommandListener);
        this.massAskCommand = new MenuItem("Mass ask", Command.SCREEN);
        this.myAnswersCommand = new MenuItem("My answers", Command.SCREEN);
        this.nextCommand = new MenuItem("Next", Command.SCREEN);
        this.prevCommand = new MenuItem("Prev", Command.SCREEN);
        this.refreshCommand = new MenuItem("Refresh", Command.SCREEN);
        this.loadingInProgress = false;
        this.emptyNotice = new TextItem(3, 2);
        this.skipButton = new Button("Skip");
        this.nextPageButton = new Button("Show more");
        this.prevPageButton = new Button("Show more");
        this.prevPagePanel = new Container(new BorderLayout());
        this.nextPagePanel = new Container(new BorderLayout());
        this.submitEnabled = false;
        this.submitCommand = new MenuItem("Submit", Command.SCREEN);
        this.photoForAsker = false;
        this.uploadInProgress = false;
        // Inner column that holds the tab controller. The screen itself uses the same vertical box
        // layout and does not scroll.
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(false);
        this.container.setFocusable(false);
        this.setLayout(new BoxLayoutManager(2));
        this.setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        Dispatcher.getInstance().addEdtListener(this);
        this.loadingIndicator = new LoadingSpinner();
        this.questionsByMeSpinner = new LoadingSpinner();
        this.tabController = new TabController(0);
        this.tabController.getStyle().setPadding(0, 0, 0, 0);
        this.tabController.getStyle().setMargin(0, 0, 0, 0);
        this.tabController.getTabBar().getStyle().setBgColor(6592701);
        // Badge counts start at 0 and keep that value when the session, its stats or a count
        // string is missing or does not parse. For example "12" gives 12 and "abc" gives 0.
        // Negative values are not clamped here, unlike onQuestionLoaded.
        int forMe = 0;
        int byMe = 0;
        if (session != null && session.getStats() != null) {
            final String forMeCount = session.getStats().getForMeCount();
            final String byMeCount = session.getStats().getByMeCount();
            if (forMeCount != null && forMeCount.length() > 0) {
                try {
                    forMe = Integer.parseInt(forMeCount);
                }
                catch (Exception ex) {}
            }
            if (byMeCount != null && byMeCount.length() > 0) {
                try {
                    byMe = Integer.parseInt(byMeCount);
                }
                catch (Exception ex2) {}
            }
        }
        this.nextPageButton.addActionListener(this);
        this.prevPageButton.addActionListener(this);
        this.questionsByMeItem = new BadgeTab("Q by me", "" + byMe);
        // Each tab takes half the screen width as measured at construction time.
        this.questionsByMeItem.setWidth(this.getWidth() / 2);
        this.questionsForMeItem = new BadgeTab("Q 4 me", "" + forMe);
        this.questionsForMeItem.setWidth(this.getWidth() / 2);
        this.questionsPanel = new Container(new BoxLayoutManager(2));
        this.answersPanel = new Container(new BoxLayoutManager(2));
        this.questionsPanel.setScrollable(true);
        this.answersPanel.setScrollable(true);
        (this.statusPanel = new Container(new BoxLayoutManager(2))).getStyle().setBgColor(6592701);
        (this.loadingPanel = new Container(new BoxLayoutManager(2))).getStyle().setBgColor(6592701);
        this.statusPanel.setScrollable(true);
        this.statusPanel.setFocusable(false);
        this.questionsPanel.getStyle().setBorderWidth(0);
        this.answersPanel.getStyle().setBorderWidth(0);
        // Tab index 0 is "Q 4 me" with answersPanel, and tab index 1 is "Q by me" with
        // questionsPanel.
        this.tabController.addTab(this.questionsForMeItem, this.answersPanel);
        this.tabController.addTab(this.questionsByMeItem, this.questionsPanel);
        this.tabController.setScrollable(false);
        this.tabController.setAnimated(true);
        this.tabController.getPages().setHeight(30);
        this.tabController.getPages().getStyle().setPadding(0, 0, 0, 0);
        this.tabController.getPages().getStyle().setMargin(0, 0, 0, 0);
        // Tab presses and tab switches go to small listener classes that hold this screen.
        this.questionsByMeItem.addActionListener(new QuestionsByMeTabListener(this));
        this.questionsForMeItem.addActionListener(new QuestionsForMeTabListener(this));
        // The field calls back into handle with this screen as its listener, and that toggles the
        // submit state.
        this.answerInput = new CallbackTextField(1, TextField.NON_PREDICTIVE, this);
        this.randomPanel = new Container(new BorderLayout());
        this.emptyNotice.setUIID("Label");
        this.emptyNotice.setGrowByContent(true);
        this.emptyNotice.setEditable(false);
        this.emptyNotice.getSelectedStyle().setFgColor(16777215);
        this.emptyNotice.getStyle().setBorderWidth(0);
        this.emptyNotice.setText("You have no more question. Press button if you want to get random qustions.");
        this.randomQuestionButton = new Button("Get Random Question");
        this.randomQuestionButton.addActionListener(this);
        // The random-question panel shows the empty message above the "Get Random Question"
        // button. It is built here once and reused whenever no question is left.
        this.randomPanel.addComponent("Center", this.emptyNotice);
        this.randomPanel.addComponent("South", this.randomQuestionButton);
        // Keeps the "Show more" slots around the loading panel, so that a button can be put back
        // above or below the list without moving the items.
        this.questionsPanel.addComponent(this.prevPagePanel);
        this.questionsPanel.addComponent(this.loadingPanel);
        this.questionsPanel.addComponent(this.nextPagePanel);
        this.tabController.setListener(new ViewSwitchListener(this));
        (this.sendButton = new Button(AppConstants.loadImage("/send_btn.png"))).addActionListener(this);
        this.container.addComponent(this.tabController);
        this.skipButton.addActionListener(this);
        (this.answerPanel = new Container(new BorderLayout())).addComponent("Center", this.answerInput);
        // In Dispatcher mode 2 there is no send button. handle adds and removes
        // submitCommand in its place.
        if (Dispatcher.getInstance().getCommandBehavior() != 2) {
            this.answerPanel.addComponent("East", this.sendButton);
        }
        this.updateCommands();
    }
    
    /**
     * Shows either a network error page or the hub. Only the hub path resets paging and starts
     * both loads.
     */
    public final void show() {
        // While the check has not passed, an unavailable network gives an error page with the exit
        // item as back command, and loading is not attempted.
        if (AskScreen.firstShow) {
            if (RequestManager.isNetworkAvailable()) {
                AskScreen.firstShow = false;
            }
            else {
                this.setTitle("Error");
                final TextItem component = new TextItem("Please restart the application and allow network access.", 2, 2);
                component.setUIID("Label");
                component.setEditable(false);
                component.getStyle().setBorderWidth(0);
                component.getSelectedStyle().setFgColor(16777215);
                this.container.addComponent(component);
                component.setGrowByContent(true);
                this.setBackCommand(this.exitItem);
                super.show();
                return;
            }
        }
        // Paging restarts at page 1 on every show.
        this.pageIndex = 1;
        this.updateCommands();
        this.setTitle("Question hub");
        // The "by me" load is skipped when its previous page request is still running. The "for
        // me" load always starts a new request.
        this.loadQuestionsByMe();
        this.loadQuestionForMe();
        super.show();
        Main.getInstance().showCategoryBar(1);
    }
    
    /**
     * Loads one page into the "by me" tab, but only when the previous page request is done, so
     * page requests never overlap. The Next, Prev and Refresh handlers clear questionsByMeRequest
     * before calling this.
     */
    private void loadQuestionsByMe() {
        if (HttpRequest.isRequestDone(this.questionsByMeRequest)) {
            this.loadingInProgress = true;
            // Both "Show more" buttons are removed while a page loads, so that neither can start
            // another page until the result handling puts them back.
            this.nextPagePanel.removeComponent(this.nextPageButton);
            this.prevPagePanel.removeComponent(this.prevPageButton);
            // Removing the spinner before adding it means repeated loads never try to add the same
            // component twice.
            this.loadingPanel.removeComponent(this.questionsByMeSpinner);
            this.loadingPanel.addComponent(this.questionsByMeSpinner);
            this.refreshLayout();
            // The assignment inside the call keeps the new request for the isRequestDone guard
            // above.
            RequestManager.enqueue(this.questionsByMeRequest = new QuestionListLoader(this, this.pageIndex));
        }
    }
    
    /**
     * Unlike loadQuestionsByMe, this does not check for a running request. Each call enqueues a new
     * ReceivedQuestionRequest and replaces questionForMeRequest.
     */
    private void loadQuestionForMe() {
        this.answersPanel.removeComponent(this.loadingIndicator);
        this.answersPanel.addComponent(this.loadingIndicator);
        // The result arrives at onQuestionLoaded, or at onQuestionLoadFailed when it fails.
        RequestManager.enqueue(this.questionForMeRequest = new ReceivedQuestionRequest(this));
        this.refreshLayout();
    }
    
    /**
     * Called from the constructor and from each show. The back item is both a listed command and
     * the screen's back command.
     */
    private void updateCommands() {
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
        this.addCommand(this.myAnswersCommand);
        this.addCommand(this.refreshCommand);
    }
    
    /**
     * Releases and forgets only requests that have not completed. Completed requests are left in
     * their fields.
     */
    private void cancelLoads() {
        if (this.questionsByMeRequest != null && !this.questionsByMeRequest.isCompleted()) {
            this.questionsByMeRequest.release();
            this.questionsByMeRequest = null;
        }
        if (this.questionForMeRequest != null && !this.questionForMeRequest.isCompleted()) {
            this.questionForMeRequest.release();
            this.questionForMeRequest = null;
        }
    }
    
    /**
     * Empties the panels from the inside out and then the screen itself, and then asks the runtime
     * for a garbage collection. Callers use it when leaving the hub for good or after a failed
     * load.
     */
    private void clearView() {
        this.questionsPanel.removeAll();
        this.answersPanel.removeAll();
        this.tabController.removeAll();
        this.container.removeAll();
        this.removeAll();
        System.gc();
        Runtime.getRuntime().gc();
    }
    
    /**
     * A null question posts NoQuestionForMeTask and builds nothing. Otherwise this needs
     * session.getStats() to be non-null, because this path does not check it.
     */
    public final void onQuestionLoaded(final ReceivedQuestion currentQuestion) {
        // Stored before the null check, so after an empty result currentQuestion is null and the
        // asker-nick branch of onEvent ignores presses.
        this.currentQuestion = currentQuestion;
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (this.currentQuestion == null) {
            dispatcher.callSerially(new NoQuestionForMeTask(this));
            return;
        }
        (this.pendingNotice = new TextItem(2, 2)).getStyle().setFgColor(16777215);
        this.pendingNotice.setUIID("Label");
        this.pendingNotice.setEditable(false);
        this.pendingNotice.getSelectedStyle().setFgColor(16777215);
        (this.answeredNotice = new TextItem(2, 2)).getStyle().setFgColor(16777215);
        this.answeredNotice.setUIID("Label");
        this.answeredNotice.setFocusable(false);
        this.answeredNotice.setEditable(false);
        this.answeredNotice.setGrowByContent(true);
        this.answeredNotice.getSelectedStyle().setFgColor(16777215);
        (this.askerNickButton = new Button()).setFocusable(true);
        (this.userPanel = new Container(new BorderLayout())).getStyle().setBorderWidth(0);
        this.askerNickButton.addActionListener(this);
        // The avatar loads through the shared image cache, and AskerAvatarListener is told when it
        // is ready.
        this.askerAvatar = new ThumbnailImage(this.currentQuestion.getSenderThumbnail(), this.imageLoader, new AskerAvatarListener(this));
        final QuestionForMeShowTask userPanelTask = new QuestionForMeShowTask(this);
        final String forMeCount = session.getStats().getForMeCount();
        // Uses the raw count string, so "5" gives "You have 5 unanswered questions".
        this.pendingNotice.setText("You have " + forMeCount + " unanswered questions");
        this.askerNickButton.setText(this.currentQuestion.getSenderNick());
        this.answeredNotice.setText(this.currentQuestion.getQuestion());
        final String forMeCount2 = session.getStats().getForMeCount();
        final String byMeCount = session.getStats().getByMeCount();
        int forMe = 0;
        int byMe = 0;
        // Unparseable counts give 0, and negative ones are clamped below. For example "-2" shows a
        // badge of 0.
        if (forMeCount2 != null && forMeCount2.trim().length() > 0) {
            try {
                forMe = Integer.parseInt(forMeCount2);
            }
            catch (Exception ex) {}
        }
        if (byMeCount != null && byMeCount.length() > 0) {
            try {
                byMe = Integer.parseInt(byMeCount);
            }
            catch (Exception ex2) {}
        }
        if (forMe < 0) {
            forMe = 0;
        }
        if (byMe < 0) {
            byMe = 0;
        }
        this.questionsByMeItem.setBadge("" + byMe);
        this.questionsForMeItem.setBadge("" + forMe);
        // Waits until the user panel task has run on the UI thread, so the refreshLayout that
        // follows includes the new widgets. AskRelayoutTask is queued for another pass after that.
        dispatcher.callSeriallyAndWait(userPanelTask);
        this.refreshLayout();
        dispatcher.callSerially(new AskRelayoutTask(this));
    }
    
    public final void onQuestionLoadFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        // An expired token only starts the refresh. Any other error lays out the panels and
        // removes the progress spinner through two posted tasks.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        dispatcher.callSerially(new LayoutPanelsTask(this));
        dispatcher.callSerially(new AskProgressRemoveTask(this));
    }
    
    /**
     * Called by answerInput on each text change. Events are ignored while this screen is not the
     * current one.
     */
    public final void handle(final TextItem textItem) {
        if (!this.isCurrent()) {
            return;
        }
        // Text that is only whitespace counts as empty. In command behaviour 2 the Submit item
        // then disappears from the menu.
        if (this.answerInput.getText().trim().length() == 0) {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                this.removeCommand(this.submitCommand);
            }
            this.submitEnabled = false;
            return;
        }
        if (!this.submitEnabled) {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                this.addCommand(this.submitCommand);
            }
            this.submitEnabled = true;
        }
    }
    
    /**
     * After a successful answer, the next question is loaded and the "for me" count drops by one,
     * clamped at 0. For example "3" becomes 2, and "0" or an unparseable count becomes 0. This
     * path assumes session.getStats() is non-null.
     */
    public final void onAnswerPosted() {
        this.loadQuestionForMe();
        int count = 0;
        try {
            count = Integer.parseInt(session.getStats().getForMeCount());
        }
        catch (Exception ex) {}
        --count;
        if (count < 0) {
            count = 0;
        }
        if (count >= 0) {
            // Written back so that later reads of the session count match the badge.
            session.getStats().setForMeCount("" + count);
        }
        this.questionsForMeItem.setBadge("" + count);
    }
    
    /**
     * A null list is a load failure. The whole screen is torn down and the app goes back to
     * MainScreen. An empty list shows the no-questions message, and AskScreenResultsShownTask is not posted.
     */
    public final void onMembersLoaded(final Vector members, final String hasMore) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        // A null list tears down the screen and reports a network error on MainScreen without
        // touching the list.
        if (members == null) {
            this.clearView();
            showNetworkError(MainScreen.getInstance());
            return;
        }
        // The clear task is posted before any item task, so the old page is removed before the new
        // items are added in order.
        dispatcher.callSerially(new QuestionsByMeClearTask(this));
        if (members.size() <= 0) {
            dispatcher.callSerially(new NoQuestionsMessageTask(this));
            return;
        }
        for (int size = members.size(), i = 0; i < size; ++i) {
            try {
                final QuestionByMeItem questionByMeItem = new QuestionByMeItem((SentQuestion)members.elementAt(i), this);
                final QuestionByMeAddTask feedItemAddTask = new QuestionByMeAddTask(this, questionByMeItem);
                // The first items and the last one are shown right away, the rest are queued
                if (i < 7 || i == size - 1) {
                    dispatcher.callSeriallyAndWait(feedItemAddTask);
                    this.refreshLayout();
                }
                else {
                    dispatcher.callSerially(feedItemAddTask);
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return;
            }
        }
        // hasMore is handed on unchanged to the task that finishes the page.
        dispatcher.callSerially(new AskScreenResultsShownTask(this, hasMore));
    }
    
    /**
     * Opens the user-action menu for a sent question. This screen is passed as both callback
     * arguments, and the choice comes back through requestFriendAction.
     */
    public final void onSelected(final SentQuestion member) {
        new SelectionScreen(AppConstants.USER_ACTIONS, member, this, this).show();
    }
    
    /**
     * Follows the same error pattern as the other failure callbacks: expired_token posts
     * AskTokenRefreshTask and returns, and any other error only shows an alert.
     */
    public final void onRandomQuestionFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Random question", "Random question loading failed. Please try again.");
    }
    
    public final void askQuestion(final String recipientId, final String question) {
        // The outcome arrives at onQuestionSent or onQuestionFailed.
        RequestManager.enqueue(new AskQuestionRequest(recipientId, question, this));
    }
    
    public final void onQuestionSent() {
        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
    }
    
    public final void onQuestionFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
    }
    
    public final void onAnswerFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Answer", "Submit answer failed. Please try again.");
    }
    
    /**
     * Failure callback of the skip request. The skip cleared the "Q 4 me" tab and showed a
     * spinner, so the question is reloaded before the alert.
     */
    public final void onResult(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        dispatcher.callSerially(new QuestionForMeReloadTask(this));
        Main.getInstance().showAlertMessage(this, "skip question", "Skipping question failed. Please try again.");
    }
    
    public final void onFriendRequestFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
    }
    
    public final void onFriendRequestSent() {
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
    }
    
    /**
     * This enqueues a TokenRefreshRequest despite its name. It is reached through the expired-token
     * paths.
     */
    private void refreshToken() {
        // Marks a load as running before the refresh request is queued.
        this.loadingInProgress = true;
        final TokenRefreshRequest reloginRequest = new TokenRefreshRequest(this);
        RequestManager.enqueue(reloginRequest);
    }
    
    /**
     * Stores the new credentials and then retries through a posted AskScreenReshowTask.
     */
    public final void saveCredentials(final String accessToken, final String refreshToken) {
        // Tokens are stored before the reshow task is posted, so the retried requests use the new
        // access token.
        session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new AskScreenReshowTask(this));
    }
    
    public final void onRetry() {
        // The token could not be renewed: log in again.
        this.openMenu();
    }
    
    /**
     * Any error other than expired_token tears the screen down and shows the load-failed message
     * on MainScreen.
     */
    public final void onError(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
            return;
        }
        this.clearView();
        showLoadFailed(MainScreen.getInstance());
    }
    
    /**
     * Receives the stats requested with a random question. A null result leaves the session stats
     * as they were, and exceptions are swallowed.
     */
    public final void onItem(final ProfileStats userInfo) {
        try {
            if (userInfo != null) {
                session.setStats(userInfo);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Only expired_token is acted on. It calls refreshToken directly instead of posting
     * AskTokenRefreshTask, and other errors are ignored.
     */
    public final void onFailure(final String error) {
        try {
            if (error != null && error.equals("expired_token")) {
                this.refreshToken();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Same bookkeeping as onAnswerPosted: reload the tab and decrement the "for me" count, clamped at 0.
     * Here it is skipped when there is no session user.
     */
    public final void onDone() {
        // Example: a "for me" count of "1" becomes 0 in both the session and the badge.
        this.loadQuestionForMe();
        if (session.getStats() != null) {
            int count = 0;
            try {
                count = Integer.parseInt(session.getStats().getForMeCount());
            }
            catch (Exception ex) {}
            --count;
            if (count < 0) {
                count = 0;
            }
            if (count >= 0) {
                session.getStats().setForMeCount("" + count);
            }
            this.questionsForMeItem.setBadge("" + count);
        }
    }
    
    public final void onPhotoCaptured(final byte[] data) {
        if (data != null) {
            // Camera captures are always uploaded as jpeg.
            this.uploadPhoto(data, "jpeg");
        }
    }
    
    public final void onPhotoBytesTyped(final byte[] data, final String type) {
        if (data != null) {
            // The type is passed through unchanged, and sendPhoto chooses the file extension from
            // it.
            this.uploadPhoto(data, type);
        }
    }
    
    /**
     * The upload is posted to the Dispatcher instead of being started here. Null data never reaches
     * this method.
     */
    private void uploadPhoto(final byte[] data, final String type) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new AskPhotoPreviewTask(this, data, type));
    }
    
    /**
     * Success callback of the upload. Clearing both flags lets the next sendPhoto start.
     */
    public final void onComplete() {
        this.uploadInProgress = false;
        this.photoUploadTask = null;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
        Dispatcher.getInstance().callSerially(new AskRelayoutTask(this));
    }
    
    /**
     * The upload flags are cleared before any retry or alert, so a later sendPhoto is not blocked.
     * AskRelayoutTask is posted in both cases.
     */
    public final void onUploadFailed(final String error) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        this.uploadInProgress = false;
        this.photoUploadTask = null;
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new AskTokenRefreshTask(this));
        }
        else {
            Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
        }
        dispatcher.callSerially(new AskRelayoutTask(this));
    }
    
    /**
     * n is the action chosen in SelectionScreen. The task acts on it on the UI thread.
     */
    public final void requestFriendAction(final int n, final SentQuestion member) {
        Dispatcher.getInstance().callSerially(new AskScreenMemberActionTask(this, n, member));
    }
    
    /**
     * Same as requestFriendAction, for the asker of a received question.
     */
    public final void requestAskerAction(final int n, final ReceivedQuestion answeredQuestion) {
        Dispatcher.getInstance().callSerially(new AskScreenAskerActionTask(this, n, answeredQuestion));
    }
    
    /**
     * Target and flag are stored before the alert appears, so sendPhoto knows the recipient when
     * the photo data arrives.
     */
    public final void choosePhotoSource(final ReceivedQuestion photoAsker) {
        this.photoAsker = photoAsker;
        this.photoForAsker = true;
        final Alert alert = new Alert("Send photo", "Send Photo to " + photoAsker.getSenderNick(), null, null);
        // The alert stays until a command is chosen.
        alert.setTimeout(Alert.FOREVER);
        // "Camera" and "Phone" are both OK commands, and they differ only by label and priority.
        alert.addCommand(new Command("Camera", Command.OK, 1));
        alert.addCommand(new Command("Phone", Command.OK, 2));
        alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
        alert.addCommand(new Command("Back", Command.BACK, 1));
        alert.setCommandListener(new AskPhotoSourceListener(this));
        // The lcdui Alert is shown through Display directly, in place of the current screen, and
        // AskPhotoSourceListener handles the chosen command.
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }
    
    /**
     * The same prompt for a recipient from the "Q by me" list. It clears photoForAsker, so
     * sendPhoto uses photoRecipient.
     */
    public final void choosePhotoSource(final SentQuestion photoRecipient) {
        this.photoRecipient = photoRecipient;
        this.photoForAsker = false;
        final Alert alert = new Alert("Send photo", "Send Photo to " + photoRecipient.getName(), null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(new Command("Camera", Command.OK, 1));
        alert.addCommand(new Command("Phone", Command.OK, 2));
        alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
        alert.addCommand(new Command("Back", Command.BACK, 1));
        alert.setCommandListener(new AskPhotoSourceListener(this));
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }
    
    /**
     * Matches the event either by menu item identity or by source component, takes at most one
     * branch, and always passes the event on to super.onEvent at the end.
     */
    public final void onEvent(final ActionEvent response) {
        final Object record = response.getMenuItem();
        if (record == this.submitCommand || response.getSourceItem() == this.sendButton) {
            Dispatcher.getInstance().callSerially(new AnswerSubmitTask(this));
        }
        else if (record == this.massAskCommand) {}
        else if (record == this.myAnswersCommand) {
            // Running loads are released before "My answers" opens, and a new ProfileAnswersScreen
            // is built each time.
            this.cancelLoads();
            if (this.answersPage != null) {
                this.answersPage.removeAll();
                this.answersPage = null;
            }
            this.answersPage = null;
            if (this.answersPage == null) {
                this.answersPage = new ProfileAnswersScreen(this, this);
            }
            this.answersPage.show();
        }
        else if (response.getSourceItem() == this.randomQuestionButton) {
            // The random-question action clears the tab and the status panel and shows the
            // spinner. It then enqueues the question request and a profile stats request, whose
            // result goes to onItem.
            this.answersPanel.removeAll();
            this.statusPanel.removeAll();
            this.answersPanel.removeComponent(this.loadingIndicator);
            this.answersPanel.addComponent(this.loadingIndicator);
            this.refreshLayout();
            RequestManager.enqueue(new RandomQuestionRequest(this));
            this.loadingInProgress = true;
            RequestManager.enqueue(new ProfileStatsRequest(this));
        }
        else if (record == this.nextCommand || response.getSourceItem() == this.nextPageButton) {
            // Clearing the request field lets the guard pass even when the previous page is still
            // loading. Example: page 1 becomes 2.
            this.questionsByMeRequest = null;
            ++this.pageIndex;
            this.loadQuestionsByMe();
        }
        else if (record == this.prevCommand || response.getSourceItem() == this.prevPageButton) {
            // Example: Prev from page 1 requests page 0, and Prev from page 0 stays at 0.
            --this.pageIndex;
            this.questionsByMeRequest = null;
            if (this.pageIndex < 0) {
                this.pageIndex = 0;
            }
            this.loadQuestionsByMe();
        }
        else if (record == this.refreshCommand) {
            // Refresh always reloads page 1, even while a page request is running.
            this.questionsByMeRequest = null;
            this.pageIndex = 1;
            this.loadQuestionsByMe();
        }
        else if (response.getSourceItem() == this.skipButton) {
            // The tab is emptied and the spinner shown. The skip result comes back through onDone
            // on success or onResult on failure.
            this.answersPanel.removeAll();
            this.answersPanel.removeComponent(this.loadingIndicator);
            this.answersPanel.addComponent(this.loadingIndicator);
            // This needs currentQuestion to be non-null, meaning a question is shown.
            RequestManager.enqueue(new SkipQuestionRequest(this.currentQuestion.getId(), this));
        }
        else if (record == this.backItem) {
            // Loads are cancelled before switching away. clearView runs last, after the main
            // screen is shown.
            this.cancelLoads();
            MainScreen.getInstance().exitToMenu();
            this.clearView();
        }
        else if (response.getSourceItem() == this.askerNickButton && this.currentQuestion != null) {
            new SelectionScreen(AppConstants.USER_ACTIONS, this.currentQuestion, this, this).show();
        }
        super.onEvent(response);
    }
    
    /**
     * These static accessors give the helper task and listener classes access to private fields
     * and methods.
     */
    static BadgeTab getQuestionsByMeItem(final AskScreen screen) {
        return screen.questionsByMeItem;
    }
    
    static BadgeTab getQuestionsForMeItem(final AskScreen screen) {
        return screen.questionsForMeItem;
    }
    
    static TabController getTabController(final AskScreen screen) {
        return screen.tabController;
    }
    
    static CallbackTextField getAnswerInput(final AskScreen screen) {
        return screen.answerInput;
    }
    
    /**
     * The answer panel is cleared and a spinner shown before sending. Any exception, including one
     * from a null currentQuestion, is swallowed and leaves the spinner in place.
     */
    static void submitAnswer(final AskScreen screen) {
        try {
            screen.answersPanel.removeAll();
            screen.answersPanel.removeComponent(screen.loadingIndicator);
            screen.answersPanel.addComponent(screen.loadingIndicator);
            // The answer text is sent as typed, without trimming. The outcome arrives at
            // onAnswerPosted or onAnswerFailed.
            RequestManager.enqueue(new AnswerPostRequest(screen.currentQuestion.getId(), screen.answerInput.getText(), screen));
        }
        catch (Exception ex) {}
    }
    
    static Container getStatusPanel(final AskScreen screen) {
        return screen.statusPanel;
    }
    
    static void clearViewOf(final AskScreen screen) {
        screen.clearView();
    }
    
    static boolean setLoadingInProgress(final AskScreen screen, final boolean value) {
        screen.loadingInProgress = false;
        return false;
    }
    
    static Container getAnswersPanel(final AskScreen screen) {
        return screen.answersPanel;
    }
    
    static TextItem getPendingNotice(final AskScreen screen) {
        return screen.pendingNotice;
    }
    
    static ThumbnailImage getAskerAvatar(final AskScreen screen) {
        return screen.askerAvatar;
    }
    
    static Container getUserPanel(final AskScreen screen) {
        return screen.userPanel;
    }
    
    static Button getAskerNickButton(final AskScreen screen) {
        return screen.askerNickButton;
    }
    
    static TextItem getAnsweredNotice(final AskScreen screen) {
        return screen.answeredNotice;
    }
    
    static Button getSkipButton(final AskScreen screen) {
        return screen.skipButton;
    }
    
    static LoadingSpinner getLoadingIndicator(final AskScreen screen) {
        return screen.loadingIndicator;
    }
    
    static void refreshToken(final AskScreen screen) {
        screen.refreshToken();
    }
    
    static Container getRandomPanel(final AskScreen screen) {
        return screen.randomPanel;
    }
    
    static TextItem getEmptyNotice(final AskScreen screen) {
        return screen.emptyNotice;
    }
    
    static Button getRandomQuestionButton(final AskScreen screen) {
        return screen.randomQuestionButton;
    }
    
    static Container getLoadingPanel(final AskScreen screen) {
        return screen.loadingPanel;
    }
    
    static LoadingSpinner getQuestionsByMeSpinner(final AskScreen screen) {
        return screen.questionsByMeSpinner;
    }
    
    static Container getNextPagePanel(final AskScreen screen) {
        return screen.nextPagePanel;
    }
    
    static Container getPrevPagePanel(final AskScreen screen) {
        return screen.prevPagePanel;
    }
    
    static Button getPrevPageButton(final AskScreen screen) {
        return screen.prevPageButton;
    }
    
    static Button getNextPageButton(final AskScreen screen) {
        return screen.nextPageButton;
    }
    
    static int getPageIndex(final AskScreen screen) {
        return screen.pageIndex;
    }
    
    static void sendPhoto(final AskScreen screen, final byte[] data, final String type) {
        // Runs only when no upload is marked in progress and no earlier upload is still pending.
        if (!screen.uploadInProgress && (screen.photoUploadTask == null || screen.photoUploadTask.isCompleted())) {
            screen.uploadInProgress = true;
            // Null data resets the flag at once, so the next attempt is not blocked.
            if (data == null) {
                screen.uploadInProgress = false;
                return;
            }
            final Hashtable hashtable = new Hashtable();
            hashtable.put("access_token", screen.session.getToken());
            // Precondition: the choosePhotoSource overload that matches photoForAsker has run, so
            // the chosen target is set.
            if (!screen.photoForAsker) {
                hashtable.put("recipient_id", screen.photoRecipient.getUserId());
            }
            else {
                hashtable.put("recipient_id", screen.photoAsker.getUserId());
            }
            // The file name ends in ".jpg" only for type "jpeg" and in ".png" otherwise. For
            // example "jpeg" gives "image<millis>.jpg" with content type "image/jpeg", and "png"
            // gives "image<millis>.png" with "image/png".
            screen.photoUploadTask = new MultipartUploadRequest(hashtable, "file",
                    "image" + System.currentTimeMillis() + "." + (type.equals("jpeg") ? "jpg" : "png"),
                    "image/" + type, data, screen);
            RequestManager.enqueue(screen.photoUploadTask);
        }
    }
    
    /**
     * Friend status "0" sends a friend request, "1" and "2" show an alert, and null, empty or
     * other values do nothing.
     */
    static void addFriend(final AskScreen screen, final SentQuestion member) {
        final String status = member.getFriendStatus();
        new StringBuffer().append("friend   ").append(status).toString();
        if (status != null && status.length() > 0) {
            if (status.equals("0")) {
                RequestManager.enqueue(new FriendRequestOperation(member.getUserId(), screen));
                return;
            }
            if (status.equals("1")) {
                Main.getInstance().showAlertMessage(screen, "Add as a friend", "You are friends already.");
                return;
            }
            if (status.equals("2")) {
                Main.getInstance().showAlertMessage(screen, "Add as a friend", "Invitation was already sent.");
            }
        }
    }
    
    static void showProfile(final AskScreen screen, final SentQuestion member) {
        // The member's name is passed for two parameters, and "-" is passed for one field. This
        // screen serves as both parent and listener.
        new UserProfileScreen(screen, member.getUserId(), member.getName(), member.getName(), member.getAge(), member.getGender(), "-", member.getCountry(), member.getCity(), screen).show();
    }
    
    static void openPhotoView(final AskScreen screen, final SentQuestion member) {
        // Opens the member's large photo with this screen as the parent.
        new LargePhotoForm(member.getName(), member.getLarge(), screen).show();
    }
    
    static void openAskQuestion(final AskScreen screen, final SentQuestion member) {
        // Opens the ask form for the member, and this screen receives its result.
        new AskQuestionScreen(screen, member.getUserId(), screen).show();
    }
    
    /**
     * Same status rules as addFriend, using the asker's id for the request.
     */
    static void addFriendForQuestion(final AskScreen screen, final ReceivedQuestion question) {
        final String status = question.getFriendStatus();
        if (status != null && status.length() > 0) {
            if (status.equals("0")) {
                RequestManager.enqueue(new FriendRequestOperation(question.getUserId(), screen));
                return;
            }
            if (status.equals("1")) {
                Main.getInstance().showAlertMessage(screen, "Add as a friend", "You are friends already.");
                return;
            }
            if (status.equals("2")) {
                Main.getInstance().showAlertMessage(screen, "Add as a friend", "Invitation was already sent.");
            }
        }
    }
    
    static void showProfileForQuestion(final AskScreen screen, final ReceivedQuestion question) {
        // The same profile call as showProfile, filled from the asker's data.
        new UserProfileScreen(screen, question.getUserId(), question.getSenderNick(), question.getSenderNick(), question.getAge(), question.getGender(), "-", question.getCountry(), question.getCity(), screen).show();
    }
    
    static void openPhotoViewForQuestion(final AskScreen screen, final ReceivedQuestion question) {
        // Opens the asker's large photo with this screen as the parent.
        new LargePhotoForm(question.getSenderNick(), question.getLarge(), screen).show();
    }
    
    static void openAskQuestionForQuestion(final AskScreen screen, final ReceivedQuestion question) {
        // Opens the ask form for the asker of the current question.
        new AskQuestionScreen(screen, question.getUserId(), screen).show();
    }

    /**
     * AnswerListener's name for onQuestionLoaded.
     */
    public final void onAnswer(final ReceivedQuestion question) {
        this.onQuestionLoaded(question);
    }

    static void reloadQuestionForMe(final AskScreen screen) {
        // Lets posted tasks such as QuestionForMeReloadTask start a fresh "for me" load.
        screen.loadQuestionForMe();
    }
    
    static {
        // Runs once per class load, so the network check in show runs again after each
        // restart.
        AskScreen.firstShow = true;
    }
}
