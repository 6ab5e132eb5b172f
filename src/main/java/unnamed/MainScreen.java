package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.io.IOException;

public final class MainScreen extends MessageScreen implements ActionListener,
        ReportSender, ContentItemCallback {
    private static MainScreen instance;
    private LoadingSpinner placeholderPanel;
    private Container selectorPanel;
    private Container bottomPanel;
    private Container centerPanel;
    private Label middleLabel;
    private Label endLabel;
    private Label iconLabel;
    private MenuItem refreshCommand;
    private MenuItem selectCommand;
    private MenuItem aboutCommand;
    private MenuItem helpCommand;
    private MenuItem logoutCommand;
    private HttpRequest pendingRequest;
    private volatile boolean tokenExpired;
    private PrivateChatsPage profileScreen;
    private ChatScreen2 searchScreen;
    private GroupChatListScreen friendsScreen;
    private AskScreen statsScreen;
    private FindFriendForm inviteScreen;
    private PeopleScreen chatScreen;
    private MeetPeopleForm offlineScreen;
    private FriendsScreen historyScreen;
    private ProfileSettingsScreen settingsScreen;
    private ContainerList selectorList;
    private Theme theme;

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
        this.tokenExpired = false;
        this.friendsScreen = new GroupChatListScreen(this);
        this.theme = new Theme();
        final Label titleLabel;
        (titleLabel = this.theme.createTitleLabel()).getStyle().setFgColor(11513775);
        titleLabel.getStyle().setAlpha(100);
        titleLabel.getStyle().setBackground(ImageFrame.createFrame(15, 15, 15790320));
        final Label subtitleLabel;
        (subtitleLabel = this.theme.createSubtitleLabel()).getStyle().setFgColor(16711422);
        subtitleLabel.getStyle().setAlpha(50);
        subtitleLabel.getStyle().setBackground(ImageFrame.createFrame(15, 15, 15790320));
        Dispatcher.getInstance().addEdtListener((ActionListener) this);
        this.setLayout(new BorderLayout());
        this.setScrollable(false);
        MainScreen.instance = this;
        this.placeholderPanel = new LoadingSpinner();
        final ColorStyle titleStyle;
        (titleStyle = this.getSelectedStyle()).setAlpha(255);
        titleStyle.setBgColor(6592701, true);
        titleStyle.setPadding(0, 0, 0, 0);
        this.setSelectedStyle(titleStyle);
        final ColorStyle bodyStyle;
        (bodyStyle = this.getUnselectedStyle()).setAlpha(255);
        bodyStyle.setPadding(0, 0, 0, 0);
        bodyStyle.setBgColor(6592701, true);
        this.setSelectedStyle(bodyStyle);
        this.setUnselectedStyle(bodyStyle);
        final MainScreen mainScreen = this;
        try {
            (mainScreen.selectorPanel = new Container(new BorderLayout())).setScrollable(false);
            mainScreen.selectorPanel.getStyle().setBgTransparency(0);
            mainScreen.selectorPanel.getStyle().setPadding(0, 0, 30, 0);
            final ColorStyle secondaryStyle;
            (secondaryStyle = mainScreen.selectorPanel.getSelectedStyle()).setAlpha(255);
            secondaryStyle.setBgColor(6592701, true);
            secondaryStyle.setFontColor(16777215);
            mainScreen.selectorPanel.setSelectedStyle(secondaryStyle);
            final NamedImage[] array = new NamedImage[8];
            for (int i = 0; i < array.length; ++i) {
                array[i] = new NamedImage(AppConstants.labels[i], "",
                        AppConstants.loadImage(new StringBuffer().append("/").append(AppConstants.iconNames[i]).append(".png").toString()));
            }
            final Theme theme = new Theme();
            final NamedImage[] array2 = array;
            final MainScreen mainScreen2 = mainScreen;
            final ContainerList containerList;
            (containerList = new ContainerList(new ItemList(array2))).getStyle().setAlpha(0);
            containerList.setRenderer((ComponentFactory) theme);
            final GridLayout layout;
            (layout = new GridLayout(4, 2)).setVertical(false);
            containerList.setLayout(layout);
            containerList.addListener((ActionListener) mainScreen2);
            mainScreen.selectorList = containerList;
            mainScreen.selectorList.getItem(0).setFocused(true);
            mainScreen.selectorList.addListener((ActionListener) mainScreen);
            mainScreen.selectorPanel.addComponent((Object) "Center", (Component) mainScreen.selectorList);
        } catch (Exception ex) {
        }
        this.repaint();
        final MainScreen mainScreen3 = this;
        mainScreen3.bottomPanel = new Container(new BorderLayout());
        final Border centerLayout;
        (centerLayout = new Border()).setThickness(4);
        mainScreen3.centerPanel = new Container(centerLayout);
        Image2 icon = null;
        try {
            icon = Image2.load("/dollar.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        mainScreen3.iconLabel = new Label(icon);
        mainScreen3.middleLabel = new Label("");
        mainScreen3.endLabel = new Label("");
        final TextFont font = TextFont.createSystemFont(0, 0, 8);
        mainScreen3.endLabel.getStyle().setFont(font);
        mainScreen3.middleLabel.getStyle().setGap(4);
        mainScreen3.endLabel.getStyle().setGap(4);
        mainScreen3.iconLabel.getStyle().setGap(4);
        mainScreen3.centerPanel.addComponent((Component) mainScreen3.iconLabel);
        mainScreen3.centerPanel.addComponent((Component) mainScreen3.middleLabel);
        mainScreen3.centerPanel.addComponent((Component) mainScreen3.endLabel);
        mainScreen3.centerPanel.getStyle().setGap(4);
        final Label leftSpacer = new Label("       ");
        final Label rightSpacer = new Label("       ");
        mainScreen3.bottomPanel.addComponent((Object) "West", (Component) leftSpacer);
        mainScreen3.bottomPanel.addComponent((Object) "Center", (Component) mainScreen3.centerPanel);
        mainScreen3.bottomPanel.addComponent((Object) "East", (Component) rightSpacer);
        mainScreen3.bottomPanel.getStyle().setFgColor(65793);
        mainScreen3.bottomPanel.getStyle().setAlpha(255);
        mainScreen3.middleLabel.getSelectedStyle().setAlpha(0);
        mainScreen3.endLabel.getSelectedStyle().setAlpha(0);
        mainScreen3.iconLabel.getSelectedStyle().setAlpha(0);
        mainScreen3.middleLabel.getSelectedStyle().setFontColor(16777215);
        mainScreen3.endLabel.getSelectedStyle().setFontColor(16777215);
        mainScreen3.iconLabel.getSelectedStyle().setFontColor(16777215);
        mainScreen3.middleLabel.getStyle().setFontColor(16777215);
        mainScreen3.endLabel.getStyle().setFontColor(16777215);
        mainScreen3.iconLabel.getStyle().setFontColor(16777215);
        leftSpacer.getSelectedStyle().setAlpha(0);
        rightSpacer.getSelectedStyle().setAlpha(0);
        this.invalidate();
        final MainScreen mainScreen4 = this;
        mainScreen4.addCommand(mainScreen4.exitItem);
        mainScreen4.setBackCommand(mainScreen4.exitItem);
        mainScreen4.addCommand(mainScreen4.selectCommand);
        mainScreen4.setDefaultCommand(mainScreen4.selectCommand);
        mainScreen4.addCommand(mainScreen4.logoutCommand);
        mainScreen4.addCommand(mainScreen4.aboutCommand);
        mainScreen4.addCommand(mainScreen4.helpCommand);
        mainScreen4.addCommand(mainScreen4.refreshCommand);
        this.startBackgroundLoad();
    }

    public final void startBackgroundLoad() {
        final Thread thread;
        (thread = new Thread(new ChatLoginTask(this))).start();
        System.gc();
    }

    public final void exitToMenu() {
        if (this.pendingRequest != null && !this.pendingRequest.isCompleted()) {
            this.pendingRequest.release();
            this.pendingRequest = null;
        }
        this.pendingRequest = null;
        this.removeAll();
        RequestManager.clearQueue();
        RequestManager.cancelTypedRequests();
        this.show();
        Main.getInstance().hideCategoryBar();
    }

    public final void show() {
        super.show();
        try {
            RequestManager.clearQueue();
            RequestManager.cancelTypedRequests();
            this.removeAll();
            this.clearScreens();
            this.addComponent((Object) "Center", (Component) this.selectorPanel);
            this.addComponent((Object) "South", (Component) this.bottomPanel);
            this.invalidate();
            Dispatcher.getInstance().callSerially(new ResetLayoutTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Main.getInstance().hideCategoryBar();
    }

    public final void reloadStats() {
        new LoaderThread(this).start();
    }

    private void updateStatsDisplay() {
        if (this.session != null && this.session.getListener() != null) {
            final Dispatcher dispatcher = Dispatcher.getInstance();
            final ContainerList containerList;
            if ((containerList = (ContainerList) this.selectorPanel.getComponentAt(0)) != null && this.session.getListener() != null) {
                if (this.session.getListener().getTitle() != null) {
                    ((NamedImage) containerList.getModel().getItem(0)).setLabel(this.session.getListener().getTitle());
                }
                if (this.session.getListener().getDescription() != null) {
                    ((NamedImage) containerList.getModel().getItem(1)).setLabel(this.session.getListener().getDescription());
                }
                ((NamedImage) containerList.getModel().getItem(2)).setLabel(new StringBuffer().append("").append(this.session.getListener().getTotal()).toString());
                ((NamedImage) containerList.getModel().getItem(3)).setLabel(new StringBuffer().append("").append(this.session.getListener().getPriority()).toString());
            }
            containerList.invalidate();
            containerList.repaint();
            dispatcher.callSerially(new ContainerRelayoutTask(this, containerList));
        }
    }

    public final void onEvent(final Response response) {
        final Component sourceItem = response.getSourceItem();
        if (this.selectCommand == response.getRecord()) {
            switch (this.selectorList.getModel().getSelectedIndex()) {
                case 0:
                    this.showProfileScreen();
                    break;
                case 1:
                    this.showStatsScreen();
                    break;
                case 2:
                    this.showSearchScreen();
                    break;
                case 3:
                    this.showFriendsScreen();
                    break;
                case 4:
                    this.showInviteScreen();
                    break;
                case 5:
                    this.toggleChatScreen();
                    break;
                case 6:
                    this.showHistoryScreen();
                    break;
                case 7:
                    this.showSettingsScreen();
                    break;
            }
        }
        if (sourceItem instanceof ContainerList) {
            final ContainerList containerList2;
            switch ((containerList2 = (ContainerList) sourceItem).getModel().getSelectedIndex()) {
                case 0:
                    this.showProfileScreen();
                    break;
                case 1:
                    this.showStatsScreen();
                    break;
                case 2:
                    this.showSearchScreen();
                    break;
                case 3:
                    this.showFriendsScreen();
                    break;
                case 4:
                    this.showInviteScreen();
                    break;
                case 5:
                    this.toggleChatScreen();
                    break;
                case 6:
                    this.showHistoryScreen();
                    break;
                case 7:
                    this.showSettingsScreen();
                    break;
            }
        } else if (response.getRecord() == this.refreshCommand) {
            this.pendingRequest = null;
            this.requestStats();
        } else if (response.getRecord() == this.helpCommand) {
            final MainScreen mainScreen;
            final HelpScreen helpScreen;
            (helpScreen = new HelpScreen(mainScreen = this, mainScreen)).show();
        } else if (response.getRecord() == this.aboutCommand) {
            final MainScreen mainScreen2;
            final AboutScreen aboutScreen;
            (aboutScreen = new AboutScreen(mainScreen2 = this, mainScreen2)).show();
        } else if (response.getRecord() == this.logoutCommand) {
            final MainScreen mainScreen3;
            (mainScreen3 = this).clearScreens();
            mainScreen3.session.setStatus((String) null);
            mainScreen3.session.setJidAndNickname((String) null, (String) null);
            Main.getInstance().disconnectChat();
            mainScreen3.openMenu();
        }
        super.onEvent(response);
    }

    private void clearScreens() {
        try {
            this.profileScreen.dispose();
            this.profileScreen = null;
        } catch (Exception ex) {
        }
        try {
            this.statsScreen.dispose();
            this.statsScreen = null;
        } catch (Exception ex2) {
        }
        try {
            this.searchScreen.dispose();
            this.searchScreen = null;
        } catch (Exception ex3) {
        }
        try {
            this.inviteScreen.dispose();
            this.inviteScreen = null;
        } catch (Exception ex4) {
        }
        try {
            this.chatScreen.dispose();
            this.chatScreen = null;
        } catch (Exception ex5) {
        }
        try {
            this.offlineScreen.dispose();
            this.offlineScreen = null;
        } catch (Exception ex6) {
        }
        try {
            this.historyScreen.dispose();
            this.historyScreen = null;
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

    public final void showProfileScreen() {
        this.clearScreens();
        if (this.profileScreen == null) {
            this.profileScreen = new PrivateChatsPage(this);
        }
        this.profileScreen.setMode(1);
        this.profileScreen.show();
    }

    public final void showStatsScreen() {
        this.clearScreens();
        if (this.statsScreen == null) {
            this.statsScreen = new AskScreen(this);
        }
        this.statsScreen.show();
    }

    private void showSearchScreen() {
        this.clearScreens();
        if (this.searchScreen == null) {
            this.searchScreen = new ChatScreen2(this);
        }
        this.searchScreen.resetView();
    }

    private void showFriendsScreen() {
        this.clearScreens();
        if (this.friendsScreen == null) {
            this.friendsScreen = new GroupChatListScreen(this);
        }
        this.friendsScreen.show();
    }

    private void showInviteScreen() {
        this.clearScreens();
        if (this.inviteScreen == null) {
            this.inviteScreen = new FindFriendForm(this);
        }
        this.inviteScreen.resetForm();
    }

    private void toggleChatScreen() {
        this.clearScreens();
        if (this.session.isLoggedIn()) {
            this.showOfflineScreen();
        } else {
            this.showChatScreen();
        }
    }

    public final void showChatScreen() {
        this.clearScreens();
        this.session.setLoggedIn(false);
        if (this.chatScreen == null) {
            this.chatScreen = new PeopleScreen(this);
        }
        this.chatScreen.show();
    }

    public final void showOfflineScreen() {
        this.clearScreens();
        this.session.setLoggedIn(true);
        if (this.offlineScreen == null) {
            this.offlineScreen = new MeetPeopleForm(this);
        }
        this.offlineScreen.show();
    }

    private void showHistoryScreen() {
        this.clearScreens();
        if (this.historyScreen == null) {
            this.historyScreen = new FriendsScreen(this, this);
        }
        this.historyScreen.refresh();
    }

    private void showSettingsScreen() {
        this.clearScreens();
        if (this.settingsScreen == null) {
            this.settingsScreen = new ProfileSettingsScreen(this);
        }
        this.settingsScreen.show();
    }

    private void requestStats() {
        if (HttpRequest.isRequestDone(this.pendingRequest)) {
            this.tokenExpired = true;
            this.removeComponent(this.placeholderPanel);
            this.addComponent((Object) "Center", (Component) this.placeholderPanel);
            RequestManager.enqueue(this.pendingRequest = new ProfileStatsRequest(this));
            this.repaint();
        }
    }

    public final void onItem(final ContentItem contentItem) {
        final Dispatcher dispatcher = Dispatcher.getInstance();
        if (contentItem == null) {
            dispatcher.callSerially(new LoadCenterTask(this));
            return;
        }
        this.session.setListener(contentItem);
        final ContainerList containerList;
        if ((containerList = (ContainerList) this.selectorPanel.getComponentAt(0)) != null && this.session.getListener() != null) {
            if (this.session.getListener().getTitle() != null) {
                ((NamedImage) containerList.getModel().getItem(0)).setLabel(this.session.getListener().getTitle());
            }
            if (this.session.getListener().getDescription() != null) {
                ((NamedImage) containerList.getModel().getItem(1)).setLabel(this.session.getListener().getDescription());
            }
            ((NamedImage) containerList.getModel().getItem(2)).setLabel(new StringBuffer().append("").append(this.session.getListener().getTotal()).toString());
            ((NamedImage) containerList.getModel().getItem(3)).setLabel(new StringBuffer().append("").append(this.session.getListener().getPriority()).toString());
        }
        containerList.invalidate();
        containerList.repaint();
        dispatcher.callSerially(new ContainerRelayoutAltTask(this, containerList));
        this.repaint();
        System.gc();
        Runtime.getRuntime().gc();
    }

    public final void onFailure(final String s) {
        new StringBuffer().append("statsLoadError  ").append(s).toString();
        try {
            final Dispatcher dispatcher = Dispatcher.getInstance();
            if (s != null && s.equals("expired_token")) {
                this.tokenExpired = true;
                RequestManager.enqueue(new TokenRefreshRequest(this));
                return;
            }
            new StringBuffer().append("Stats Load Error ").append(s).toString();
            dispatcher.callSerially(new LayoutResetTask(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void saveCredentials(final String s, final String s2) {
        this.session.setJidAndNickname(s, s2);
        Dispatcher.getInstance().callSerially(new HideLoaderTask(this));
    }

    public final void onRetry() {
        this.openMenu();
    }

    public final void incrementCounter() {
        if (this.session != null) {
            if (this.session.getListener() != null) {
                int int1 = 0;
                try {
                    int1 = Integer.parseInt(this.session.getListener().getTitle());
                } catch (Exception ex) {
                }
                if (++int1 < 0) {
                    int1 = 0;
                }
                if (!(int1 < 0)) {
                    this.session.getListener().setTitle(new StringBuffer().append("").append(int1).toString());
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

    static void cancelPendingRequest(final MainScreen screen) {
        if (screen.pendingRequest != null && !screen.pendingRequest.isCompleted()) {
            RequestManager.cancelTypedRequests();
            screen.pendingRequest.release();
            screen.pendingRequest = null;
            screen.removeAll();
        }
        screen.pendingRequest = null;
        Runtime.getRuntime().gc();
        System.gc();
    }

    static HttpRequest clearPendingRequest(final MainScreen screen, final HttpRequest request) {
        screen.pendingRequest = null;
        return null;
    }

    static Label getMiddleLabel(final MainScreen screen) {
        return screen.middleLabel;
    }

    static Label getEndLabel(final MainScreen screen) {
        return screen.endLabel;
    }

    static LoadingSpinner getPlaceholderPanel(final MainScreen screen) {
        return screen.placeholderPanel;
    }

    static Container getBottomPanel(final MainScreen screen) {
        return screen.bottomPanel;
    }

    static Container getSelectorPanel(final MainScreen screen) {
        return screen.selectorPanel;
    }

    static boolean setTokenExpired(final MainScreen screen, final boolean value) {
        screen.tokenExpired = false;
        return false;
    }
}
