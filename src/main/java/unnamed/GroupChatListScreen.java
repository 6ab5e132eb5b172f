/*
 * Shows the group chats the user has joined and lets them open or create one. show and showBack
 * collect the room ids into a comma-separated string. loadGroups sends that string in a
 * GroupNameRequest with the screen as ListCallback. onList turns a vector of RoomInfo into
 * dispatcher tasks that clear the panel, add one ChatRoomItem per room and finish. onResult joins
 * a room and switches to a stored conversation with the same jid, and onGroupCreated goes the same
 * way. The static firstRun and instance fields are shared by every screen of this class.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Lists group chats built from Settings.joinedRooms entries that start with "group_". The newest
 * constructed screen is kept in a static field.
 */
public final class GroupChatListScreen extends MessageScreen implements
        CreateGroupListener, RoomSelectListener, TokenRefreshListener, ListCallback {

    /**
     * Shared by all instances: show and showBack check the network until one check passes.
     */
    private static boolean firstRun = true;
    /**
     * Set when a group-name or token request is enqueued; cleared only through clearLoading.
     */
    private volatile boolean loading = false;
    private Container contentPanel;
    private HttpRequest request;
    private Label emptyLabel;
    /**
     * Menu item that onEvent answers by opening a CreateGroupScreen; applyMenuBar adds it.
     */
    private MenuItem createGroupButton = new MenuItem("Create new group", 1);
    private LoadingSpinner spinner;

    /**
     * Each constructor overwrites it, so it points at the newest screen; onList also locks on it.
     */
    private static GroupChatListScreen instance;
    /**
     * Room ids sent by loadGroups, each followed by a comma; rebuilt on each show when joined
     * rooms exist.
     */
    private String groupIds = "";
    /**
     * The room last opened through onResult or set by setCurrentGroup.
     */
    private RoomInfo currentGroup;

    public GroupChatListScreen(
            BackCommandListener backListener) {
        super(AppConstants.titles[3], backListener);

        instance = this;

        this.container = new Container(new BorderLayout());
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        new Hashtable();
        this.spinner = new LoadingSpinner();
        if (contentPanel != null) {
            this.container.removeComponent(contentPanel);
            contentPanel = null;
        }

        // The empty-list label is created here but not added to any container; getEmptyLabel hands
        // it out.
        emptyLabel = new Label(
                "No active group chats.");
        emptyLabel.getStyle().setBgTransparency(0);
        emptyLabel.getStyle().setFgColor(0xFFFFFF);
        // Rows go into contentPanel, which sits in the Center of the scrollable container.
        contentPanel = new Container(new BoxLayoutManager(2));
        contentPanel.setFocusable(false);
        this.container.addComponent("Center", contentPanel);
        contentPanel.setScrollable(true);
        applyMenuBar();
    }

    public static GroupChatListScreen getInstance() {
        return instance;
    }

    public final void show() {
        // The form is shown before the list is rebuilt, so rows arrive on a screen that is already
        // visible.
        super.show();
        synchronized (this) {
            if (firstRun) {
                // A failed check leaves firstRun true, shows the error text with exitItem as the
                // back command, and skips loading.
                if (!checkNetwork()) {
                    return;
                }
                firstRun = false;
            }
            applyMenuBar();
            int groupCount = 0;
            String contact;
            if (Settings.joinedRooms != null) {
                groupCount = Settings.joinedRooms.size();
            }
            if (groupCount > 0) {
                groupIds = "";
                // Example: joinedRooms holding "group_a", "bob" and "group_b" gives groupIds
                // "group_a,group_b,". If no entry starts with "group_", groupIds stays empty and
                // loadGroups reports an empty list.
                for (int i = 0; i < groupCount; i++) {
                    contact = (String) Settings.joinedRooms.elementAt(i);
                    if (contact.startsWith("group_")) {
                        groupIds += contact;
                        groupIds += ",";
                    }
                }
                loadGroups();
            } else {
                // With no joined rooms at all, the empty state is applied and waited for before
                // the repaint.
                GroupListEmptyTask mGroups = new GroupListEmptyTask(this);
                Dispatcher.getInstance().callSeriallyAndWait(mGroups);
                repaint();
            }
            Main.getInstance().showCategoryBar(3);
        }
    }

    public final void showBack() {
        // Same flow as show.
        super.showBack();
        synchronized (this) {
            String contact;
            if (firstRun) {
                if (!checkNetwork()) {
                    return;
                }
                firstRun = false;
            }
            applyMenuBar();

            int groupCount = 0;
            if (Settings.joinedRooms != null) {
                groupCount = Settings.joinedRooms.size();
            }
            if (groupCount > 0) {
                groupIds = "";
                for (int i = 0; i < groupCount; i++) {
                    contact = (String) Settings.joinedRooms.elementAt(i);
                    if (contact.startsWith("group_")) {
                        groupIds += contact;
                        groupIds += ",";
                    }
                }
                loadGroups();
            } else {
                GroupListEmptyTask syRefreshTask = new GroupListEmptyTask(this);
                Dispatcher.getInstance().callSeriallyAndWait(syRefreshTask);
                repaint();
            }
            Main.getInstance().showCategoryBar(3);
        }
    }

    private void loadGroups() {
        synchronized (this) {
            // A non-empty id string goes to the server. An empty one goes straight to onList as an
            // empty vector, which runs GroupListEmptyTask.
            if (groupIds != null
                    && groupIds.length() > 0) {
                this.loading = true;
                request = new GroupNameRequest(this,
                        groupIds);
                RequestManager.enqueue(request);
            } else {
                this.onList(new Vector());
            }
            Runtime.getRuntime().gc();
            System.gc();
        }
    }

    public final void onEvent(ActionEvent response) {
        // Opening the create screen does not consume the event; super.onEvent still runs.
        if (response.getMenuItem() == this.createGroupButton) {
            CreateGroupScreen createGroupScreen = new CreateGroupScreen(this, this);
            createGroupScreen.show();
        }
        super.onEvent(response);
    }

    public final void createGroup(String name) {
        CreateGroupRequest createGroupRequest = new CreateGroupRequest(
                name, this);
        // The request is built with this screen, whose onGroupCreated and onGroupCreateFailed
        // handle the two outcomes.
        RequestManager.enqueue(createGroupRequest);
    }

    /**
     * Returns true when the network is available. Otherwise it turns the form into an error page
     * with exitItem as the back command, shows it again and returns false.
     */
    private boolean checkNetwork() {
        if (RequestManager.isNetworkAvailable()) {
            return true;
        }
        this.setTitle("Error");
        TextItem errorText = new TextItem("Please restart the application and allow network access.", 2, 2);
        errorText.setUIID("Label");
        errorText.setEditable(false);
        errorText.getStyle().setBgTransparency(0);
        errorText.getDisabledStyle().setFgColor(16777215);
        // No constraint is passed, since the form uses a box layout.
        addComponent(errorText);
        errorText.setGrowByContent(true);
        setBackCommand(exitItem);
        super.show();
        return false;
    }

    private void applyMenuBar() {

        addCommand(backItem);
        setBackCommand(backItem);
        addCommand(createGroupButton);
    }

    public final RoomInfo getCurrentGroup() {
        return currentGroup;
    }

    public final void setCurrentGroup(RoomInfo userInfo) {
        currentGroup = userInfo;
    }

    /**
     * Locks both this and the static instance. Null posts GroupListNetworkErrorTask. Empty runs GroupListEmptyTask
     * synchronously. Otherwise GroupListClearTask is posted and one row is added per RoomInfo.
     */
    public final synchronized void onList(Vector groups) {
        // instance may be a newer screen than this one, so two different locks can be held here.
        synchronized (instance) {
            Dispatcher dispatcher = Dispatcher.getInstance();
            if (groups == null) {
                dispatcher.callSerially(new GroupListNetworkErrorTask(this));
                return;
            }
            if (groups != null && groups.size() > 0) {
                // The clear task is posted without waiting, ahead of the first add task.
                dispatcher.callSerially(new GroupListClearTask(this));
                int n = groups.size();
                for (int i = 0; i < n; ++i) {
                    try {
                        RoomInfo userInfo = (RoomInfo) groups.elementAt(i);
                        ChatRoomItem roomItem = new ChatRoomItem(
                                userInfo, this);
                        GroupListAddTask addTask = new GroupListAddTask(this,
                                roomItem);
                        Settings.conversations.size();
                        // the first items and the last one are added right away, the rest are queued
                        if (i >= 7 && i != n - 1) {
                            dispatcher.callSerially(addTask);
                        } else {
                            dispatcher.callSeriallyAndWait(addTask);
                            repaint();
                        }
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // Out of memory stops adding rows, and GroupListDoneTask is then never posted.
                        return;
                    }
                }
                // Posted only after every row has been handed to the dispatcher.
                dispatcher.callSerially(new GroupListDoneTask(
                        this));
                return;
            }
            // An empty vector runs the empty-state task and waits for it.
            dispatcher.callSeriallyAndWait(new GroupListEmptyTask(this));
            return;
        }
    }

    public final void onResult(RoomInfo userInfo) {
        String userName = session.getLoginName();
        // n is the position of character code 64, '@', in the jid. The part before it is the nick
        // and the part after is the group. A jid without it gives n = -1, and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        int n = userInfo.getJid().indexOf(64);
        String nick = userInfo.getJid().substring(0, n);
        String group = userInfo.getJid().substring(n + 1);
        // Offline: the main screen starts a background load and shows a disconnect alert, and none
        // of this screen's state changes.
        if (Main.getInstance().internal_state == Main.OFFLINE) {
            MainScreen.getInstance().startBackgroundLoad();
            Main.getInstance().showAlertMessage(MainScreen.getInstance(), "disconnected", "Disconnected from chat. Please try again.");
            return;
        }
        Main.getInstance().isGroupChat = true;
        currentGroup = userInfo;
        // The state becomes MULTI_CHAT before presence is sent; a matching stored conversation
        // below moves it on to CONVERSATION.
        Main.getInstance().internal_state = Main.MULTI_CHAT;
        JabberId.sendPresence(userName, nick, group);
        JabberId.requestRooms(group);
        int conversationIndex = Settings.conversations.size();
        // Conversations are matched on the full jid; with no match the state stays MULTI_CHAT.
        if (conversationIndex > 0) {
            // No break: if several conversations share the jid, the last match becomes the current
            // conversation.
            for (int j = 0; j < conversationIndex; ++j) {
                Conversation searchFilter;
                if ((searchFilter = (Conversation) Settings.conversations
                        .elementAt(j)).jid.equals(userInfo.getJid())) {
                    Main.getInstance().currentConversation = searchFilter;
                    Main.getInstance().internal_state = Main.CONVERSATION;
                    Main.getInstance().getGuiConversation(0);
                }
            }
        }
    }

    public final void onGroupCreated(RoomInfo userInfo) {
        // A newly created group is opened exactly as a selected one is.
        this.onResult(userInfo);
    }

    public final void onGroupCreateFailed(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // Only the exact "expired_token" message leads to a token refresh; any other message, or
        // null, shows the failure alert on this screen.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new GroupListTokenTask(
                    this));
            return;
        }
        Main.getInstance().showAlertMessage(this,
                "Create new group",
                "Create new group failed. Please try again");
    }

    /**
     * Failure of the list load. An expired token posts GroupListTokenTask; anything else shows the
     * load-failed screen over MainScreen.
     */
    public final void onError(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new GroupListTokenTask(this));
            return;
        }
        // The failure screen is shown over MainScreen, not over this screen.
        this.showLoadFailed(MainScreen.getInstance());
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        // Stores the tokens first, then posts GroupListReshowTask rather than reshowing directly.
        dispatcher.callSerially(new GroupListReshowTask(this));
    }

    public final void onRetry() {
        reload();
    }

    public final void reload() {
        // reload, and so onRetry, only opens the menu; no request is made.
        openMenu();
    }

    static Container getContentPanel(GroupChatListScreen groupChatListScreen) {
        return groupChatListScreen.contentPanel;
    }

    static boolean clearLoading(GroupChatListScreen groupChatListScreen,
            boolean value) {
        // Clears loading whatever value is passed and always returns false.
        groupChatListScreen.loading = false;
        return false;
    }

    static Label getEmptyLabel(GroupChatListScreen groupChatListScreen) {
        return groupChatListScreen.emptyLabel;
    }

    static LoadingSpinner getSpinner(GroupChatListScreen groupChatListScreen) {
        return groupChatListScreen.spinner;
    }

    static void refreshToken(GroupChatListScreen screen) {
        // Marks loading and enqueues a TokenRefreshRequest with this screen as its
        // TokenRefreshListener.
        screen.loading = true;
        TokenRefreshRequest tokenRefreshRequest = new TokenRefreshRequest(
                screen);
        RequestManager.enqueue(tokenRefreshRequest);
    }

}
