/*
 * Runs the midlet's life cycle and acts as the hub the screens call back into. startApp shows a
 * splash screen and starts StartupTask, which builds the XMPP stream and then calls
 * routeAfterStartup; that either shows the main view at once or queues StartupRouter. Most UI work
 * is handed to the dispatcher as small Runnable tasks, with callSeriallyAndWait where the caller
 * needs the task done before going on. internal_state, infopool, the stream objects and the cached
 * menu items are shared with those tasks, the private ones through static getters.
 */
package com.norritro.eskimi;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppCallbackHandler;
import unnamed.AppForm;
import unnamed.BackCommandListener;
import unnamed.BoxLayoutManager;
import unnamed.CallbackRegistry;
import unnamed.ChatSelectListener;
import unnamed.PresenceOptions;
import unnamed.Button;
import unnamed.Container;
import unnamed.Dispatcher;
import unnamed.Image2;
import unnamed.InviteScreen;
import unnamed.JabberId;
import unnamed.LoginScreen;
import unnamed.MainScreen;
import unnamed.MenuItem;
import unnamed.MenuScreen;
import unnamed.MessageScreen;
import unnamed.RecordStoreHelper;
import unnamed.Screen;
import unnamed.Conversation;
import unnamed.Settings;
import unnamed.SplashScreen;
import unnamed.StreamListener;
import unnamed.CanvasGraphics;
import unnamed.Strings;
import unnamed.TextItem;
import unnamed.UrlEncoder;
import unnamed.WelcomeScreen;
import unnamed.XmppStream;

/**
 * Main app class
 */
public class Main extends MIDlet implements BackCommandListener, ChatSelectListener {

    /**
     * Access and refresh tokens and the alert-sound flag are read from this store.
     */
    private SessionStore session = SessionStore.getInstance();

	/**
	 * Package-visible because the startup tasks read login, guest and update state from it
	 * directly.
	 */
	ClientSessionStore clientSession = ClientSessionStore.getInstance();

    /**
     * Null until startApp runs; tasks and alerts reach the midlet through getInstance.
     */
    private static Main instance;

	// Indicates whether app has been started
    private boolean started = false;
	
    /**
     * Filled from the midlet attributes in startApp; APP_VERSION must have the form major.minor
     * for isNewerVersion.
     */
    public static String APP_NAME;
	
    public static String APP_VERSION;
	
    public static String APP_VENDOR;

	// Cached 'submit' command
    private MenuItem submitCommand = new MenuItem("Submit");

	// Cached 'invite' command
    private MenuItem inviteCommand = new MenuItem("Invite");

	// Cached 'list users' command
    private MenuItem listUsersCommand = new MenuItem("List users");

	// Cached 'leave room' command
    private MenuItem leaveCommand = new MenuItem("Leave chat room");

	// Splash screen, to be shown while app launches
    private SplashScreen splashScreen;
	
    public MessageScreen privateChatView;

    /**
     * Holds one of the state constants below; the default 0 means OFFLINE.
     */
    public int internal_state;

    boolean busy = false;

    boolean splashShown = false;

    /**
     * Connection and view states kept in internal_state; in this class only OFFLINE, ONLINE and
     * WAIT_CONNECT are tested.
     */
    public static final int OFFLINE = 0;

    public static final int ONLINE = 1;

    public static final int ROSTER = 2;

    public static final int CONVERSATION = 3;

    public static final int SUBSCRIPTION = 4;

    public static final int PARAMS = 5;

    public static final int WAIT_CONNECT = 6;

    public static final int WAIT_DISCONNECT = 7;

    public static final int ROSTER_DETAILS = 8;

    public static final int MULTI_CHAT = 9;

    public static final int INVITATION = 10;

    public static final int OPTIONS = 11;

    public static final int JUD = 12;

    /**
     * Parameters passed between the forms.
     */
    public Hashtable infopool;

    /**
     * Both stream objects are created by StartupTask on its background thread and are null until
     * it runs.
     */
    StreamListener transport;
    
    XmppStream communicationManager;

    public Conversation currentConversation;

    public JabberId currentjid;

    public boolean isGroupChat = false;

    /**
     * Static, so the conversation methods repaint it only after checking it is non-null.
     */
    public static MenuScreen conversationView;

    private boolean chatActive = false;

    String conversationTitle = "";

    Container messageList = null;

    Container inputPanel;

    /**
     * @return Instance of the midlet main class
     */
    public static Main getInstance() {
        return instance;
    }

    protected void startApp() {
        // Skips startup when the platform calls startApp again after pauseApp; started is set only
        // once StartupTask has built the stream.
        if (!started) {
            long startupStartTime;
            try {
                CallbackRegistry.addHandler(new AppCallbackHandler());
                instance = this;
                startupStartTime = System.currentTimeMillis();

                // Read build properties
                APP_NAME = getAppProperty("MIDlet-Name");
                APP_VERSION = getAppProperty("MIDlet-Version");
                APP_VENDOR = getAppProperty("MIDlet-Vendor");

                Dispatcher.init(this);
				// The splash is shown before the startup thread starts, and startupStartTime is
				// passed on so StartupTask can keep the splash up for two seconds counted from
				// here.
				splashScreen = new SplashScreen();
                splashScreen.show();

                (new Thread(new StartupTask(this, startupStartTime))).start();
            } catch (Exception e) {
                // Startup errors are reported through showAlertMessage, which waits on the
                // dispatcher.
                getInstance().showAlertMessage(null, "Error ", e.getMessage());
            }
        }
    }

    /**
     * Returns null instead of throwing when Image2.createImage fails, so callers must check for
     * null.
     */
    public static Image2 loadImage(String resourceName) {
        try {
            return Image2.createImage(resourceName);
        } catch (Exception e) {
            return null;
        }
    }

    public void showCategoryBar(final int categoryId) {
    }

    public void hideCategoryBar() {
    }

    /**
     * Shows WelcomeScreen while the client session is not completed; otherwise the stored tokens
     * choose between the login screen and the main screen.
     */
    public void showMainView() {
        if (clientSession.isCompleted()) {
            try {
                // Login is required only when both the access and the refresh token are missing. Either
                // one is enough to go to the main screen.
                boolean needsAuth = null == session.getToken()
                        && null == session.getRefreshToken();

                if (needsAuth) {
                    final LoginScreen loginForm = new LoginScreen(this);
                    loginForm.show();
                } else {
                    // Queued with callSerially, so this returns before the main screen is built.
                    Dispatcher.getInstance().callSerially(new OpenMainScreenTask(this));
                }
            } catch (Exception e) {
                getInstance().showAlertMessage(null, "Error",
                        "Unable to start application. Please try again");
            }
        } else {
            final WelcomeScreen welcomeScreen = new WelcomeScreen(this);
            welcomeScreen.show();
        }
    }

    /**
     * Marks the session logged out, asks the platform to open the update URL, then ends the
     * midlet; if the platform cannot open the URL, the stack trace is printed and the app keeps
     * running.
     */
    public void updateApp(String url) {
        clientSession.markLoggedOut(false);
         new StringBuffer().append("Main updateApp  ").append(url)
                .toString();
        
        
        try {
            platformRequest(url);
            destroyApp(true);
            notifyDestroyed();
        } catch (ConnectionNotFoundException cnfe) {

            cnfe.printStackTrace();
        } catch (Exception e) {

        }

    }

    /**
     * Called by application manager to pause application.
     */
    protected void pauseApp() {
        try {
            // The away status is set only while online or in another non-connecting state; OFFLINE
            // and WAIT_CONNECT leave the status as it is.
            if (internal_state != OFFLINE && internal_state != WAIT_CONNECT
                    && Settings.account != null) {
                Settings.account.setStatus(Strings.get("away"));
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    /**
     * Called by the application manager to destroy application.
     */
    protected void destroyApp(boolean arg0) {
    }    

    public void backCommanded() {

    }
	
    /**
     * Shows a native alert directly from the calling thread, while showAlertMessage goes through
     * AlertTask on the dispatcher. When another alert is already current, no new alert appears and
     * the return screen is shown instead.
     */
    public void showAlertMessageNormal(final Screen returnTo, String title,
            String message) {
        try {
            Alert alert = new Alert(title, message, null, null);
            alert.setTimeout(Alert.FOREVER);
            alert.addCommand(new Command("Close", Command.OK, 1));
            alert.addCommand(new Command("Back", Command.BACK, 1));
            // AlertCommandListener brings returnTo back when Close or Back is pressed.
            alert.setCommandListener(new AlertCommandListener(this, returnTo));

            if (!(Display.getDisplay(Main.getInstance()).getCurrent() instanceof Alert)) {
                Display.getDisplay(Main.getInstance()).setCurrent(alert);
            } else {
                Dispatcher.init(this);
                if (returnTo == null) {
                    ;
                } else {
                    returnTo.show();
                    returnTo.repaint();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	
    /**
     * Builds a form holding the message and a Close button; both the back command and the button
     * dispose the form.
     */
    public void showAlertDialog(final Screen returnTo,
            final String dynamicTitle, final String dynamicContents) {

        final AppForm errorDialog = new AppForm(dynamicTitle);
        errorDialog.setLayout(new BoxLayoutManager(2));
        final TextItem displayMessage = new TextItem(dynamicContents);
        displayMessage.setEditable(true);
        displayMessage.setUIID("Label");
        displayMessage.getStyle().setBgTransparency(0);
        displayMessage.getSelectedStyle().setBgTransparency(0, true);
        displayMessage.setFocusable(false);
        errorDialog.addComponent(displayMessage);

        errorDialog.setBackCommand(new DialogCloseCommand(this, "Back", errorDialog));
        final Button closeButton = new Button("Close");
        
        errorDialog.addComponent(closeButton);
        DialogCloseListener dialogCloseListener = new DialogCloseListener(this,
                errorDialog);
        closeButton.addActionListener(dialogCloseListener);
        errorDialog.show();
        return;
    }

    /**
     * Shows an alert message, waiting on the dispatcher.
     * 
     * @param returnTo
     * @param title
     *            alert title.
     * @param message
     *            alert message to show.
     */
    public void showAlertMessage(Screen returnTo, String title, String message) {
        Dispatcher.getInstance().callSeriallyAndWait(
                new AlertTask(this, title, message, returnTo));
    }

    /**
     * The two-argument form queues an InfoDialogTask form instead of a native alert and returns
     * without waiting.
     */
    public void showAlertMessage(String title, String message) {
        Dispatcher.getInstance().callSerially(new InfoDialogTask(this, title, message));
    }

    public void exitCommanded() {
        exit();
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Waits on the dispatcher for ExitConfirmTask; the Yes or No choice is handled by
     * ExitDialogListener.
     */
    public void exitConfirm(final Screen returnTo) {
        Dispatcher.getInstance().callSeriallyAndWait(
                new ExitConfirmTask(this, returnTo));
    }

    /**
     * Clears rooms, conversations and pending accounts, closes the stream and sets the state to
     * OFFLINE. Any exception silently stops the remaining steps, so a failing closeStream leaves
     * internal_state unchanged.
     */
    public void disconnectChat() {
        try {
            Settings.roomsByJid.clear();
            Settings.conversations.removeAllElements();
            Settings.conversations.trimToSize();
            Settings.pendingAccounts.removeAllElements();
            Settings.conversations.trimToSize();
            Settings.connecting = false;
            communicationManager.closeStream();
            getGuiOfflineMenu();
            internal_state = OFFLINE;
        } catch (Exception e) {
        }

    }

    public XmppStream getCommunicationManager() {
        return communicationManager;
    }

    public void loadChatView() {

    }

    public void getGuiConversation(int id) {
         new StringBuffer().append("getGuiConversation() tab  ").append(
                id).toString();
        // callSeriallyAndWait makes the repaint below see the loaded conversation.
        Dispatcher.getInstance().callSeriallyAndWait(new ConversationLoader(this));
        
        // The repaint is skipped while conversationView is still null.
        if(conversationView != null) {
            conversationView.repaint();
        }
    }

    public void chatMsg() {
        // callSerially may let this repaint happen before the message task has run.
        Dispatcher.getInstance().callSerially(new SendMessageTask(this));
        if (conversationView != null) {
            conversationView.repaint();
        }
    }

    public void inviteFromPrivateChat() {
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new OpenChatInviteScreenTask(this));
    }

    /**
     * Waits for RefreshChatTask to refresh the given tab before repainting, like
     * getGuiConversation.
     */
    public void getGuiUpdateConversation(int tab) {
        new StringBuffer().append("getGuiUpdateConversation() tab  ").append(
                tab).toString();
        Dispatcher.getInstance().callSeriallyAndWait(
                new RefreshChatTask(this, tab));
        if (conversationView != null) {
            conversationView.repaint();
        }
    }

    public void getGuiRosterItem() {

    }

    /**
     * Only the state changes; no menu is built here.
     */
    public void getGuiOnlineMenu() {
        internal_state = ONLINE;

    }

    public void getGuiOfflineMenu() {
        internal_state = OFFLINE;
    }

    /**
     * returnTo is the dispatcher's current screen; if that is not a MessageScreen, the cast throws
     * and the main screen is used. Only "invitation", matched ignoring case, opens an
     * InviteScreen, with the room and sender taken from infopool under invit_room and invit_from.
     */
    public void getGuiChoose(String operation) {
        MessageScreen returnTo;
        try {
            returnTo = (MessageScreen) Dispatcher.getInstance().getCurrentScreen();
        } catch (Exception e) {
            returnTo = MainScreen.getInstance();
        }

        if (operation.equalsIgnoreCase("subscription")) {
        } else if (operation.equalsIgnoreCase("invitation")) {
            InviteScreen invitationView = new InviteScreen(returnTo,
                    (String) infopool.get("invit_room"), (String) infopool
                            .get("invit_from"), returnTo);
            invitationView.show();
        }
    }

    public void getGuiJudMenu() {

    }

    /**
     * Finishes a connect: from WAIT_CONNECT it sets the first presence mode with its status text
     * and moves to ONLINE. ONLINE stays as it is, and any other state is left alone.
     */
    public void setCurrentDisplay() {

        if (internal_state == WAIT_CONNECT) {
            String presenceMode = PresenceOptions.presenceModes[0];
            Strings.set(Strings.get(0), "I'm Here");
            Settings.account.setStatus(presenceMode, "I'm Here");
            internal_state = ONLINE;
            return;
        }

        if (internal_state == ONLINE) {
            internal_state = ONLINE;
            return;
        }

    }
	
	public void playAlertSound() {
		// Plays the three system sounds in turn only when the stored flag is exactly "1";
		// getAlertFlag must not return null or equals throws.
		String s = session.getAlertFlag();
		if(s.equals("1")) {
			AlertType.ALARM.playSound(Display.getDisplay(this));
			AlertType.INFO.playSound(Display.getDisplay(this));
			AlertType.CONFIRMATION.playSound(Display.getDisplay(this));
			Dispatcher.init(this);
		}
	}

	public void chatSelected(UrlEncoder itemToSelect) {
	}
	
	/**
	 * Hands the URL to the platform without ending the midlet; any failure is ignored.
	 */
	public void browser(String url) {
		try{
			platformRequest(url);
		} catch(Exception e) {
			
		}
	}

	/** Record store for storing agreeing terms and condition
	 *
	 */
	private RecordStoreHelper recordStore = new RecordStoreHelper("eskimi");
	
	/** Name of the terms record store */
	private String termsStoreKey = "eskimi_disc";

	/** variable to check if term and condition has been agreed or not */
	private int termsCount;

	/**
	 * Terms count as agreed when the terms record store holds at least one record.
	 */
	public boolean checkTerms() {
		new Vector();
		termsCount = 0;
		
		recordStore.storeName = termsStoreKey;
		termsCount = recordStore.countRecords(termsStoreKey);
		if(termsCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Adds an "agree" record when none exists, so a later checkTerms returns true; returns true on
	 * both paths.
	 */
	public boolean agreeTerms(){
		new Vector();
		termsCount = 0;
		
		recordStore.storeName = termsStoreKey;
		termsCount = recordStore.countRecords(termsStoreKey);
		if(termsCount > 0) {
			return true;
		}
		else{
			if(termsCount <= 0){
				recordStore.addRecord("agree");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * AlertShower shows the alert later on the UI thread; this method returns at once.
	 */
	public final void exitAppAlert(String title, String message) {
		final Alert alert = new Alert(title, message, null, null);
		Dispatcher.getInstance().callSerially(new AlertShower(
				this, alert));
	}

    public final void exitApp() {
        try {
            destroyApp(true);
            notifyDestroyed();
        } catch (Exception e) {
        }
    }

    // Shows the main view directly when a recent session exists, otherwise routes through the startup checks
    static void routeAfterStartup(Main main) {
        long now = System.currentTimeMillis();
        Dispatcher.init(main);
        if (!main.clientSession.isGuest()
                && now - main.clientSession.getLastLoginTime() < 604800000L) {
            main.showMainView();
            return;
        }
        // now is passed on so StartupRouter measures its 7-day window from the same instant.
        Dispatcher.getInstance().callSerially(new StartupRouter(main, now));
    }

    /**
     * Sets started so later startApp calls skip startup; returns true.
     */
    static boolean markStarted(Main main, boolean value) {
        main.started = true;
        return true;
    }

    /**
     * Drops the splash reference once startup has moved to the next screen; returns null.
     */
    static SplashScreen clearSplashScreen(Main main, SplashScreen splashScreen) {
        main.splashScreen = null;
        return null;
    }

    // Compares major and minor parts of the given version with APP_VERSION
    static boolean isNewerVersion(Main main, String version) {
        if (version != null) {
            String[] currentParts = CanvasGraphics.split(APP_VERSION, ".");
            String[] otherParts = CanvasGraphics.split(version, ".");
            int currentMajor = Integer.parseInt(currentParts[0]);
            int currentMinor = Integer.parseInt(currentParts[1]);
            int otherMajor = Integer.parseInt(otherParts[0]);
            int otherMinor = Integer.parseInt(otherParts[1]);
            int majorNewer = 0;
            int minorNewer = 0;
            if (currentMajor < otherMajor) {
                majorNewer = 1;
            }
            if (currentMinor < otherMinor && currentMajor == otherMajor) {
                minorNewer = 1;
            }
            if (majorNewer == 0 && minorNewer == 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * These static accessors let the package's tasks reach the cached menu items and the chat
     * flag.
     */
    static MenuItem getSubmitCommand(Main main) {
        return main.submitCommand;
    }

    static boolean setChatActive(Main main, boolean chatActive) {
        main.chatActive = chatActive;
        return chatActive;
    }

    static boolean isChatActive(Main main) {
        return main.chatActive;
    }

    static MenuItem getInviteCommand(Main main) {
        return main.inviteCommand;
    }

    static MenuItem getLeaveCommand(Main main) {
        return main.leaveCommand;
    }

    static MenuItem getListUsersCommand(Main main) {
        return main.listUsersCommand;
    }
}
