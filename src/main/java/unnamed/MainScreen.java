/*
 * Builds the home screen: a 4x2 grid of eight icon tiles, each opening a feature screen, above a
 * bottom bar with an icon and balance and bonus labels; tiles 0 to 3 also show profile-stat
 * counts. requestStats enqueues a ProfileStatsRequest; onItem stores the stats in the session and
 * writes them into the tiles, while onFailure on "expired_token" queues a TokenRefreshRequest
 * whose tokens arrive in saveCredentials, which schedules a reload. Feature screens are built when
 * chosen and disposed by clearScreens before each navigation. UI work is posted to the Dispatcher
 * as callSerially tasks, which reach private state through the static accessors.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.io.IOException;

import javax.microedition.lcdui.Font;

public final class MainScreen extends MessageScreen implements ActionListener,
        TokenRefreshListener, ProfileStatsListener {
    /**
     * Set in the constructor, so getInstance returns the most recently built screen, or null
     * before any exists.
     */
    private static MainScreen instance;
    private LoadingSpinner loadingSpinner;
    private Container selectorPanel;
    private Container bottomPanel;
    private Container centerPanel;
    private Label balanceLabel;
    private Label bonusLabel;
    private Label iconLabel;
    private MenuItem refreshCommand;
    private MenuItem selectCommand;
    private MenuItem aboutCommand;
    private MenuItem helpCommand;
    private MenuItem logoutCommand;
    /**
     * Stats request in flight, if any; requestStats starts a new one only when
     * HttpRequest.isRequestDone accepts this value.
     */
    private HttpRequest pendingRequest;
    /**
     * Raised when a stats or token-refresh request starts and lowered through setStatsLoading;
     * volatile, so a write made on one thread is seen by the others.
     */
    private volatile boolean statsLoading;
    private PrivateChatsPage privateChatsPage;
    private ChatCategoriesScreen chatRoomsScreen;
    private GroupChatListScreen groupChatsScreen;
    private AskScreen askScreen;
    private FindFriendForm findFriendForm;
    private PeopleScreen peopleScreen;
    private MeetPeopleForm meetPeopleForm;
    private FriendsScreen friendsScreen;
    private ProfileSettingsScreen settingsScreen;
    private ContainerList selectorList;
    private MenuTileRenderer tileRenderer;

    public static MainScreen getInstance() {
        return MainScreen.instance;
    }

    public MainScreen(final BackCommandListener backListener) {
        super("messenger", backListener);
        this.refreshCommand = new MenuItem("Refresh");
        this.selectCommand = new MenuItem("Select");
        this.aboutCommand = new MenuItem("About");
        this.helpCommand = new MenuItem("Help");
        this.logoutCommand = new MenuItem("Logout");
        this.statsLoading = false;
        // Unlike the other feature screens, this one is created up front and clearScreens never
        // disposes it, so the same instance is reused on each visit.
        this.groupChatsScreen = new GroupChatListScreen(this);
        this.tileRenderer = new MenuTileRenderer();
        final Label titleLabel;
        (titleLabel = this.tileRenderer.getPlainLabel()).getStyle().setFgColor(11513775);
        titleLabel.getStyle().setBgTransparency(100);
        titleLabel.getStyle().setBorder(ComponentBorder.create(15, 15, 15790320));
        final Label subtitleLabel;
        (subtitleLabel = this.tileRenderer.getFocusedLabel()).getStyle().setFgColor(16711422);
        subtitleLabel.getStyle().setBgTransparency(50);
        subtitleLabel.getStyle().setBorder(ComponentBorder.create(15, 15, 15790320));
        Dispatcher.getInstance().addEdtListener(this);
        this.setLayout(new BorderLayout());
        this.setScrollable(false);
        // getInstance returns this object from here on, before the rest of the constructor has
        // built the panels.
        MainScreen.instance = this;
        this.loadingSpinner = new LoadingSpinner();
        final Style titleStyle;
        (titleStyle = this.getSelectedStyle()).setBgTransparency(255);
        titleStyle.setBgColor(6592701, true);
        titleStyle.setPadding(0, 0, 0, 0);
        this.setSelectedStyle(titleStyle);
        final Style bodyStyle;
        (bodyStyle = this.getUnselectedStyle()).setBgTransparency(255);
        bodyStyle.setPadding(0, 0, 0, 0);
        bodyStyle.setBgColor(6592701, true);
        // Both the selected and unselected states are given bodyStyle here, replacing the
        // titleStyle set just above.
        this.setSelectedStyle(bodyStyle);
        this.setUnselectedStyle(bodyStyle);
        // If building the tiles throws, the exception is dropped and the panel is left without its
        // list; the rest of the screen is still built.
        try {
            (this.selectorPanel = new Container(new BorderLayout())).setScrollable(false);
            this.selectorPanel.getStyle().setBgTransparency(0);
            this.selectorPanel.getStyle().setPadding(0, 0, 30, 0);
            final Style secondaryStyle;
            (secondaryStyle = this.selectorPanel.getSelectedStyle()).setBgTransparency(255);
            secondaryStyle.setBgColor(6592701, true);
            secondaryStyle.setFgColor(16777215);
            this.selectorPanel.setSelectedStyle(secondaryStyle);
            // Eight tiles whose titles and icons come from AppConstants.titles and iconNames by
            // index; an icon named "x" loads from "/x.png". Their order must match the index
            // switch in onEvent: 0 private chats, 1 questions, 2 chat rooms, 3 group chats, 4 find
            // friends, 5 meet people, 6 friends, 7 settings.
            final IconListItem[] array = new IconListItem[8];
            for (int i = 0; i < array.length; ++i) {
                array[i] = new IconListItem(AppConstants.titles[i], "",
                        AppConstants.loadImage(new StringBuffer().append("/").append(AppConstants.iconNames[i]).append(".png").toString()));
            }
            final MenuTileRenderer tileRenderer = new MenuTileRenderer();
            final ContainerList containerList;
            (containerList = new ContainerList(new ItemList(array))).getStyle().setBgTransparency(0);
            containerList.setRenderer(tileRenderer);
            final GridLayout layout;
            (layout = new GridLayout(4, 2)).setVertical(false);
            containerList.setLayout(layout);
            containerList.addListener(this);
            this.selectorList = containerList;
            this.selectorList.getItem(0).setFocused(true);
            this.selectorList.addListener(this);
            this.selectorPanel.addComponent("Center", this.selectorList);
        } catch (Exception ex) {
        }
        this.repaint();
        this.bottomPanel = new Container(new BorderLayout());
        final FlowLayout centerLayout;
        (centerLayout = new FlowLayout()).setGap(4);
        this.centerPanel = new Container(centerLayout);
        // If /dollar.png cannot be read, the stack trace is printed and the label is created with
        // a null image.
        Image2 icon = null;
        try {
            icon = Image2.createImage("/dollar.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.iconLabel = new Label(icon);
        this.balanceLabel = new Label("");
        this.bonusLabel = new Label("");
        final TextFont font = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.bonusLabel.getStyle().setFont(font);
        this.balanceLabel.getStyle().setGap(4);
        this.bonusLabel.getStyle().setGap(4);
        this.iconLabel.getStyle().setGap(4);
        this.centerPanel.addComponent(this.iconLabel);
        this.centerPanel.addComponent(this.balanceLabel);
        this.centerPanel.addComponent(this.bonusLabel);
        this.centerPanel.getStyle().setGap(4);
        // Seven-space labels fill the West and East slots so the icon and labels in the Center
        // slot sit away from the screen edges.
        final Label leftSpacer = new Label("       ");
        final Label rightSpacer = new Label("       ");
        this.bottomPanel.addComponent("West", leftSpacer);
        this.bottomPanel.addComponent("Center", this.centerPanel);
        this.bottomPanel.addComponent("East", rightSpacer);
        this.bottomPanel.getStyle().setFgColor(65793);
        this.bottomPanel.getStyle().setBgTransparency(255);
        this.balanceLabel.getSelectedStyle().setBgTransparency(0);
        this.bonusLabel.getSelectedStyle().setBgTransparency(0);
        this.iconLabel.getSelectedStyle().setBgTransparency(0);
        this.balanceLabel.getSelectedStyle().setFgColor(16777215);
        this.bonusLabel.getSelectedStyle().setFgColor(16777215);
        this.iconLabel.getSelectedStyle().setFgColor(16777215);
        this.balanceLabel.getStyle().setFgColor(16777215);
        this.bonusLabel.getStyle().setFgColor(16777215);
        this.iconLabel.getStyle().setFgColor(16777215);
        leftSpacer.getSelectedStyle().setBgTransparency(0);
        rightSpacer.getSelectedStyle().setBgTransparency(0);
        this.invalidate();
        // exitItem serves as the back command and Select as the default command, besides appearing
        // in the menu.
        this.addCommand(this.exitItem);
        this.setBackCommand(this.exitItem);
        this.addCommand(this.selectCommand);
        this.setDefaultCommand(this.selectCommand);
        this.addCommand(this.logoutCommand);
        this.addCommand(this.aboutCommand);
        this.addCommand(this.helpCommand);
        this.addCommand(this.refreshCommand);
        this.startBackgroundLoad();
    }

    /**
     * Starts ChatLoginTask on a new thread and returns at once; the constructor calls this last,
     * after every panel exists, and System.gc only requests a collection.
     */
    public final void startBackgroundLoad() {
        new Thread(new ChatLoginTask(this)).start();
        System.gc();
    }

    /**
     * Releases the stats request if it has not finished, drops queued requests and image requests,
     * then rebuilds the home layout through show.
     */
    public final void exitToMenu() {
        if (this.pendingRequest != null && !this.pendingRequest.isCompleted()) {
            this.pendingRequest.release();
            this.pendingRequest = null;
        }
        this.pendingRequest = null;
        this.removeAll();
        RequestManager.clearQueue();
        RequestManager.cancelImageRequests();
        this.show();
        Main.getInstance().hideCategoryBar();
    }

    /**
     * Rebuilds the layout from scratch: feature screens are disposed and removeAll clears whatever
     * occupied Center, such as the loading spinner placed there by requestStats, before the
     * selector and bottom panels are added back. A stats refresh is then posted as a task; any
     * failure in these steps is printed, and hideCategoryBar still runs.
     */
    public final void show() {
        super.show();
        try {
            RequestManager.clearQueue();
            RequestManager.cancelImageRequests();
            this.removeAll();
            this.clearScreens();
            this.addComponent("Center", this.selectorPanel);
            this.addComponent("South", this.bottomPanel);
            this.invalidate();
            Dispatcher.getInstance().callSerially(new MainScreenStatsRefreshTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Main.getInstance().hideCategoryBar();
    }

    public final void reloadStats() {
        Dispatcher.getInstance().callSerially(new StatsRequestRestartTask(this));
    }

    /**
     * Writes the session's cached stats into tiles 0 to 3: message and for-me counts are strings
     * set only when present, while chat-room and group-chat counts are numbers turned into text,
     * so a count of 3 shows as "3". The selector list is found as the panel's first component.
     * Nothing happens when the session or its stats are missing.
     */
    private void updateStatsDisplay() {
        if (this.session != null && this.session.getStats() != null) {
            final Dispatcher dispatcher = Dispatcher.getInstance();
            final ContainerList containerList;
            if ((containerList = (ContainerList) this.selectorPanel.getComponentAt(0)) != null && this.session.getStats() != null) {
                if (this.session.getStats().getMessageCount() != null) {
                    ((IconListItem) containerList.getModel().getItem(0)).setLabel(this.session.getStats().getMessageCount());
                }
                if (this.session.getStats().getForMeCount() != null) {
                    ((IconListItem) containerList.getModel().getItem(1)).setLabel(this.session.getStats().getForMeCount());
                }
                ((IconListItem) containerList.getModel().getItem(2)).setLabel(new StringBuffer().append("").append(this.session.getStats().getChatRoomCount()).toString());
                ((IconListItem) containerList.getModel().getItem(3)).setLabel(new StringBuffer().append("").append(this.session.getStats().getGroupChatCount()).toString());
            }
            containerList.invalidate();
            containerList.repaint();
            dispatcher.callSerially(new StatsRefreshLayoutTask(this, containerList));
        }
    }

    /**
     * The Select command and a tap on a tile map the same index to the same feature screen; Select
     * uses the selector list's index, a tap uses the index of the list that sent the event. The
     * remaining commands are tested only when the source is not a ContainerList, and super.onEvent
     * then runs for every event.
     */
    public final void onEvent(final ActionEvent response) {
        final Component sourceItem = response.getSourceItem();
        if (this.selectCommand == response.getMenuItem()) {
            switch (this.selectorList.getModel().getSelectedIndex()) {
                case 0:
                    this.showPrivateChats();
                    break;
                case 1:
                    this.showQuestions();
                    break;
                case 2:
                    this.showChatRooms();
                    break;
                case 3:
                    this.showGroupChats();
                    break;
                case 4:
                    this.showFindFriends();
                    break;
                case 5:
                    this.showMeetPeople();
                    break;
                case 6:
                    this.showFriends();
                    break;
                case 7:
                    this.showSettingsScreen();
                    break;
            }
        }
        if (sourceItem instanceof ContainerList) {
            switch (((ContainerList) sourceItem).getModel().getSelectedIndex()) {
                case 0:
                    this.showPrivateChats();
                    break;
                case 1:
                    this.showQuestions();
                    break;
                case 2:
                    this.showChatRooms();
                    break;
                case 3:
                    this.showGroupChats();
                    break;
                case 4:
                    this.showFindFriends();
                    break;
                case 5:
                    this.showMeetPeople();
                    break;
                case 6:
                    this.showFriends();
                    break;
                case 7:
                    this.showSettingsScreen();
                    break;
            }
        } else if (response.getMenuItem() == this.refreshCommand) {
            // Forgets the previous request so requestStats is not held back by it.
            this.pendingRequest = null;
            this.requestStats();
        } else if (response.getMenuItem() == this.helpCommand) {
            new HelpScreen(this, this).show();
        } else if (response.getMenuItem() == this.aboutCommand) {
            new AboutScreen(this, this).show();
        } else if (response.getMenuItem() == this.logoutCommand) {
            // Logout disposes the feature screens, clears the session status and both tokens,
            // disconnects chat and then opens the menu.
            this.clearScreens();
            this.session.setStatus(null);
            this.session.setTokens(null, null);
            Main.getInstance().disconnectChat();
            this.openMenu();
        }
        super.onEvent(response);
    }

    /**
     * Disposes each lazily built feature screen in its own try block: a field that was never set
     * throws on dispose and is skipped without stopping the rest, and a field is nulled only after
     * its dispose returns. groupChatsScreen is left alone. Two collection requests follow so the
     * released screens' memory can be freed.
     */
    private void clearScreens() {
        try {
            this.privateChatsPage.dispose();
            this.privateChatsPage = null;
        } catch (Exception ex) {
        }
        try {
            this.askScreen.dispose();
            this.askScreen = null;
        } catch (Exception ex2) {
        }
        try {
            this.chatRoomsScreen.dispose();
            this.chatRoomsScreen = null;
        } catch (Exception ex3) {
        }
        try {
            this.findFriendForm.dispose();
            this.findFriendForm = null;
        } catch (Exception ex4) {
        }
        try {
            this.peopleScreen.dispose();
            this.peopleScreen = null;
        } catch (Exception ex5) {
        }
        try {
            this.meetPeopleForm.dispose();
            this.meetPeopleForm = null;
        } catch (Exception ex6) {
        }
        try {
            this.friendsScreen.dispose();
            this.friendsScreen = null;
        } catch (Exception ex7) {
        }
        try {
            this.settingsScreen.dispose();
            this.settingsScreen = null;
        } catch (Exception ex8) {
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * clearScreens has just nulled privateChatsPage unless its dispose threw, so a new page is
     * built on almost every call; the same holds for the other show methods except showGroupChats.
     */
    public final void showPrivateChats() {
        this.clearScreens();
        if (this.privateChatsPage == null) {
            this.privateChatsPage = new PrivateChatsPage(this);
        }
        this.privateChatsPage.setMode(1);
        this.privateChatsPage.show();
    }

    public final void showQuestions() {
        this.clearScreens();
        if (this.askScreen == null) {
            this.askScreen = new AskScreen(this);
        }
        this.askScreen.show();
    }

    private void showChatRooms() {
        this.clearScreens();
        if (this.chatRoomsScreen == null) {
            this.chatRoomsScreen = new ChatCategoriesScreen(this);
        }
        this.chatRoomsScreen.resetView();
    }

    private void showGroupChats() {
        this.clearScreens();
        if (this.groupChatsScreen == null) {
            this.groupChatsScreen = new GroupChatListScreen(this);
        }
        this.groupChatsScreen.show();
    }

    private void showFindFriends() {
        this.clearScreens();
        if (this.findFriendForm == null) {
            this.findFriendForm = new FindFriendForm(this);
        }
        this.findFriendForm.resetForm();
    }

    /**
     * Chooses by the session's logged-in flag, which showPeopleScreen sets to false and
     * showMeetPeopleForm sets to true, so the choice follows whichever of the two was shown last.
     */
    private void showMeetPeople() {
        this.clearScreens();
        if (this.session.isLoggedIn()) {
            this.showMeetPeopleForm();
        } else {
            this.showPeopleScreen();
        }
    }

    public final void showPeopleScreen() {
        this.clearScreens();
        this.session.setLoggedIn(false);
        if (this.peopleScreen == null) {
            this.peopleScreen = new PeopleScreen(this);
        }
        this.peopleScreen.show();
    }

    public final void showMeetPeopleForm() {
        this.clearScreens();
        this.session.setLoggedIn(true);
        if (this.meetPeopleForm == null) {
            this.meetPeopleForm = new MeetPeopleForm(this);
        }
        this.meetPeopleForm.show();
    }

    private void showFriends() {
        this.clearScreens();
        if (this.friendsScreen == null) {
            this.friendsScreen = new FriendsScreen(this, this);
        }
        this.friendsScreen.refresh();
    }

    private void showSettingsScreen() {
        this.clearScreens();
        if (this.settingsScreen == null) {
            this.settingsScreen = new ProfileSettingsScreen(this);
        }
        this.settingsScreen.show();
    }

    /**
     * Does nothing while HttpRequest.isRequestDone rejects pendingRequest. The spinner is removed
     * before being added so it is never in the container twice, and it holds the Center slot until
     * show rebuilds the layout.
     */
    private void requestStats() {
        if (HttpRequest.isRequestDone(this.pendingRequest)) {
            this.statsLoading = true;
            this.removeComponent(this.loadingSpinner);
            this.addComponent("Center", this.loadingSpinner);
            RequestManager.enqueue(this.pendingRequest = new ProfileStatsRequest(this));
            this.repaint();
        }
    }

    /**
     * Receives the stats result: null means the load failed, and a StatsLoadFailedTask is posted
     * instead. Otherwise the stats are stored in the session first, then written into tiles 0 to 3
     * as in updateStatsDisplay, and a StatsLoadedLayoutTask is posted to finish the layout.
     */
    public final void onItem(final ProfileStats stats) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (stats == null) {
            dispatcher.callSerially(new StatsLoadFailedTask(this));
            return;
        }
        this.session.setStats(stats);
        final ContainerList containerList;
        if ((containerList = (ContainerList) this.selectorPanel.getComponentAt(0)) != null && this.session.getStats() != null) {
            if (this.session.getStats().getMessageCount() != null) {
                ((IconListItem) containerList.getModel().getItem(0)).setLabel(this.session.getStats().getMessageCount());
            }
            if (this.session.getStats().getForMeCount() != null) {
                ((IconListItem) containerList.getModel().getItem(1)).setLabel(this.session.getStats().getForMeCount());
            }
            ((IconListItem) containerList.getModel().getItem(2)).setLabel(new StringBuffer().append("").append(this.session.getStats().getChatRoomCount()).toString());
            ((IconListItem) containerList.getModel().getItem(3)).setLabel(new StringBuffer().append("").append(this.session.getStats().getGroupChatCount()).toString());
        }
        containerList.invalidate();
        containerList.repaint();
        dispatcher.callSerially(new StatsLoadedLayoutTask(this, containerList));
        this.repaint();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * An "expired_token" error starts a token refresh with this screen as its listener, and the
     * stats are reloaded from saveCredentials once new tokens arrive; any other error, including
     * null, posts MainScreenShowSelectorTask.
     */
    public final void onFailure(final String s) {
        new StringBuffer().append("statsLoadError  ").append(s).toString();
        try {
            final Dispatcher dispatcher = Dispatcher.getInstance();
            if (s != null && s.equals("expired_token")) {
                this.statsLoading = true;
                RequestManager.enqueue(new TokenRefreshRequest(this));
                return;
            }
            new StringBuffer().append("Stats Load Error ").append(s).toString();
            dispatcher.callSerially(new MainScreenShowSelectorTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores both refreshed tokens in the session before posting the task that reloads the stats.
     */
    public final void saveCredentials(final String accessToken, final String refreshToken) {
        this.session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new StatsReloadTask(this));
    }

    public final void onRetry() {
        this.openMenu();
    }

    /**
     * Adds one to the message count kept as text in the session stats: "7" becomes "8", and a
     * missing or non-numeric count is taken as 0 and becomes "1". Adding one to Integer.MAX_VALUE
     * wraps negative and is reset to 0. The tiles are refreshed afterwards even when no stats
     * exist, in which case updateStatsDisplay does nothing.
     */
    public final void incrementCounter() {
        if (this.session != null) {
            if (this.session.getStats() != null) {
                int messageCount = 0;
                try {
                    messageCount = Integer.parseInt(this.session.getStats().getMessageCount());
                } catch (Exception ex) {
                }
                if (++messageCount < 0) {
                    messageCount = 0;
                }
                if (!(messageCount < 0)) {
                    this.session.getStats().setMessageCount(new StringBuffer().append("").append(messageCount).toString());
                }
            }
            this.updateStatsDisplay();
        }
    }

    // Accessors used by the screen's helper tasks
    static void triggerStatsRequest(final MainScreen screen) {
        screen.requestStats();
    }

    static void refreshStatsDisplay(final MainScreen screen) {
        screen.updateStatsDisplay();
    }

    /**
     * Only an unfinished request causes image requests to be cancelled, the request released and
     * all components removed; pendingRequest ends up null either way, followed by two collection
     * requests.
     */
    static void cancelPendingRequest(final MainScreen screen) {
        if (screen.pendingRequest != null && !screen.pendingRequest.isCompleted()) {
            RequestManager.cancelImageRequests();
            screen.pendingRequest.release();
            screen.pendingRequest = null;
            screen.removeAll();
        }
        screen.pendingRequest = null;
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Ignores request, clears pendingRequest and always returns null.
     */
    static HttpRequest clearPendingRequest(final MainScreen screen, final HttpRequest request) {
        screen.pendingRequest = null;
        return null;
    }

    static Label getBalanceLabel(final MainScreen screen) {
        return screen.balanceLabel;
    }

    static Label getBonusLabel(final MainScreen screen) {
        return screen.bonusLabel;
    }

    static LoadingSpinner getLoadingSpinner(final MainScreen screen) {
        return screen.loadingSpinner;
    }

    static Container getBottomPanel(final MainScreen screen) {
        return screen.bottomPanel;
    }

    static Container getSelectorPanel(final MainScreen screen) {
        return screen.selectorPanel;
    }

    /**
     * Ignores value: always lowers statsLoading and returns false.
     */
    static boolean setStatsLoading(final MainScreen screen, final boolean value) {
        screen.statsLoading = false;
        return false;
    }
}
