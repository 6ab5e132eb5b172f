/*
 * Lets the user search members by nick, page through the results and act on a chosen member.
 * performSearch enqueues a MemberSearchRequest for the current page, and onMessages turns the
 * returned UserProfile list into FriendViewItem rows, adding them and finishing the layout through
 * Dispatcher tasks. Row actions, photo sending, questions and friend requests go through listener
 * callbacks that queue further Dispatcher tasks. An "expired_token" error starts a token refresh
 * whose new tokens arrive in saveCredentials, and the static package-level methods let other
 * classes reach private fields and carry out each action.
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

public final class FindFriendScreen extends MessageScreen implements AskQuestionListener, FriendRequestListener, ProfileSelectListener, PhotoSendListener, TokenRefreshListener, MemberSearchCallback, TextChangeListener {

	private CallbackTextField searchField;
	private Button nextShowMoreButton = new Button("Show more");
	private Button prevShowMoreButton = new Button("Show more");
	private Container headerPanel;
	MessageScreen parentScreen;
	private String initialQuery;

	private String nick;

	/**
	 * Fixed at construction; performSearch uses it to choose between initialQuery and nick for
	 * every search, later pages included.
	 */
	private boolean hasInitialQuery;

	private Button searchButton;

	/**
	 * Lets handle enable the search controls only on the change from empty to non-empty text, so
	 * the Submit item is added once per change.
	 */
	private boolean submitEnabled = false;

	/**
	 * Static, so it is shared by all instances: show keeps testing the network on each display
	 * until one test passes, and then never tests again.
	 */
	private static boolean checkNetwork = true;

	public FindFriendScreen(MessageScreen parentScreen, Vector users,
			String nick, String initialQuery, String cursor,
			BackCommandListener listener) {
		super("Find by nick", listener);
		container = new Container(new BorderLayout());
		container.setScrollable(true);
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);

		addComponent(container);
		applyStyle();
		this.nick = nick;
		this.parentScreen = parentScreen;
		this.initialQuery = initialQuery;
		Dispatcher.getInstance().addEdtListener(this);
		setScrollable(false);

		spinner = new LoadingSpinner();
		contentPanel = new Container(new BoxLayoutManager(2));

		if (listPanel != null) {
			container.removeComponent(listPanel);
			listPanel = null;
		}
		listPanel = new Container(new BoxLayoutManager(2));
		listPanel.setScrollableY(false);

		// This screen is passed as the field's listener; its handle method toggles the search
		// controls based on the field's text.
		searchField = new CallbackTextField(1,TextField.NON_PREDICTIVE,this);

		listPanel.setScrollable(true);
		searchButton = new Button(AppConstants.loadImage("/find_friends.png"));
		searchButton.addActionListener(this);

		headerPanel = new Container(new BorderLayout());
		headerPanel.addComponent("Center", searchField);
		// On platform type 2 this button is not shown, and handle adds the Submit menu item instead.
		if (Dispatcher.getInstance().getCommandBehavior() != 2)
			headerPanel.addComponent("East", searchButton);

		prevPagePanel.addComponent("Center", prevShowMoreButton);
		nextPagePanel.addComponent("Center", nextShowMoreButton);
		contentPanel.addComponent(prevPagePanel);
		contentPanel.addComponent(listPanel);
		contentPanel.addComponent(nextPagePanel);
		contentPanel.setScrollable(true);
		container.addComponent("North", headerPanel);
		container.addComponent("Center", contentPanel);
		searchField.setText(nick);


		// The users passed in are rendered at once through onMessages; a null list queues
		// FindFriendErrorTask instead of adding rows.
		hasInitialQuery = (initialQuery != null && initialQuery.length() > 0);

		onMessages(users, cursor, hasInitialQuery, initialQuery);
		nextShowMoreButton.addActionListener(this);
		prevShowMoreButton.addActionListener(this);

		setBackCommand(backItem);

		setDefaultCommand(backItem);
	}


	private Container listPanel;
	/**
	 * The latest search. Its isCompleted state decides whether performSearch ignores a new request
	 * and whether cancelSearch releases it.
	 */
	private HttpRequest searchRequest;
	/**
	 * Volatile so a write made on one thread is visible to the others. Besides this class's
	 * instance methods, clearSearching, clearLoading and refreshToken also change these flags.
	 */
	private volatile boolean searching = false;
	private volatile boolean loading = false;
	/**
	 * Together with uploadingPhoto, this allows one upload at a time: uploadPhoto starts only when
	 * neither is busy, and onComplete and onUploadFailed clear both.
	 */
	private HttpRequest pendingPhotoRequest;
	private volatile boolean uploadingPhoto = false;
	private MenuItem submitCommand = new MenuItem("Submit",
			Command.SCREEN);

	private UserProfile selectedUser;

	private MenuItem nextCommand = new MenuItem("Next",
			Command.SCREEN);
	private MenuItem prevCommand = new MenuItem("Prev",
			Command.SCREEN);

	/**
	 * Set to 1 by show and by a new search, and moved by the Show more buttons or the Next and
	 * Prev items. Prev clamps at 0, so from 1 two presses give 0 and then 0 again.
	 */
	private int page;

	private Container prevPagePanel = new Container(new BorderLayout());

	private Container nextPagePanel = new Container(new BorderLayout());

	LoadingSpinner spinner;

	private Container contentPanel;

	/**
	 * A repeated call while a search is still running is ignored. Otherwise the old search and
	 * image loads are cancelled, the list is emptied, the Show more buttons give way to the
	 * spinner, and a new request for the current page is enqueued.
	 */
	private void performSearch() {
		if (loading && searchRequest != null && !searchRequest.isCompleted()) {
			return;
		} else {
			cancelSearch();

			RequestManager.cancelImageRequests();

			listPanel.removeAll();
			loading = true;
			String headerText = searchField.getText();

			// A null text ends the attempt with loading cleared, but the list has already been
			// emptied.
			if (headerText == null) {
				loading = false;

				return;
			}

			nextPagePanel.removeComponent(nextShowMoreButton);
			prevPagePanel.removeComponent(prevShowMoreButton);
			// Removing before adding keeps exactly one spinner, always last in the content
			// panel.
			contentPanel.removeComponent(spinner);
			contentPanel.addComponent(spinner);
		}

		if (hasInitialQuery) {
			// An initial query is sent as the second argument with no nick; otherwise the nick
			// goes first and the query is null.
			searchRequest = new MemberSearchRequest(null, initialQuery, this, page);
		} else {
			searchRequest = new MemberSearchRequest(nick, null, this, page);

		}
		RequestManager.enqueue(searchRequest);

		searching = true;

	}

	/**
	 * The first successful network check clears checkNetwork. While the network is unavailable,
	 * the screen becomes an error page whose default command is exit, and page is left unchanged.
	 */
	public final void show() {
		super.show();
		if (checkNetwork) {
			if (!RequestManager.isNetworkAvailable()) {
				setTitle("Error");
				TextItem lbl = new TextItem(
						"Please restart the application and allow network access.",
						2, 2);
				lbl.setUIID("Label");
				lbl.setFocusable(false);
				Style s = lbl.getStyle();
				s.setBgColor(0);
				lbl.getSelectedStyle().setFgColor(0xffffff);

				addComponent(lbl);
				lbl.setGrowByContent(true);
				setDefaultCommand(exitItem);
				super.show();
				return;
			}
			checkNetwork = false;
		}

		page = 1;
		Main.getInstance().hideCategoryBar();
	}

	/**
	 * Acts only while this screen is current. Empty text disables the search button and, under
	 * command behavior 2, removes Submit; the first non-empty text after that re-enables them. For
	 * example, typing "a" enables them and then "ab" changes nothing.
	 */
	public final void handle(TextItem ti) {
		if (isCurrent()) {
			String headerText = searchField.getText();
			if (headerText.length() == 0) {
				if (Dispatcher.getInstance().getCommandBehavior() == 2)
					removeCommand(submitCommand);
				searchButton.setEnabled(false);
				submitEnabled = false;
			} else if (!submitEnabled) {
				if (Dispatcher.getInstance().getCommandBehavior() == 2)
					addCommand(submitCommand);
				searchButton.setEnabled(true);
				submitEnabled = true;
			}
		}
	}

	public final void onEvent(ActionEvent response) {
		MenuItem record = response.getMenuItem();

		if (record == submitCommand || response.getSourceItem() == searchButton) {
			page = 1;
			// Emptiness is tested on the trimmed text, but nick keeps the untrimmed text, so "
			// bob " is stored as typed.
			String headerText = searchField.getText().trim();
			if (headerText.length() > 0) {
				nick = searchField.getText();
				performSearch();
				searchField.setNextFocus(null);
			}
		} else if (record == nextCommand || response.getSourceItem() == nextShowMoreButton) {
			// Paging reuses the stored nick or initial query, not the current field text.
			page++;
			performSearch();
		} else if (record == prevCommand || response.getSourceItem() == prevShowMoreButton) {
			page--;
			if (page < 0)
				page = 0;
			performSearch();
		} else if (record == backItem) {

			// Back drops the running search and clears the list and the container before the
			// parent screen is shown again.
			cancelSearch();

			RequestManager.cancelImageRequests();
			listPanel.removeAll();
			listPanel.revalidate();
			container.removeAll();
			revalidate();
			parentScreen.onShow();

		}
		super.onEvent(response);
	}

	/**
	 * Only an unfinished request is cancelled and released, along with the spinner and
	 * container. A finished one is just dropped.
	 */
	private void cancelSearch() {
		if (searchRequest != null && !searchRequest.isCompleted()) {
			RequestManager.cancelImageRequests();
			searchRequest.release();
			searchRequest = null;
			// loading is reset only for an unfinished request; performSearch sets it again right
			// after calling this.
			loading = false;

			contentPanel.removeComponent(spinner);
			container.removeAll();
		}
		searchRequest = null;
	}

	/**
	 * A null list queues only FindFriendErrorTask. Otherwise FindFriendSearchDoneTask is queued
	 * first, a row is built for each profile, and FindFriendResultsShownTask with the cursor is
	 * queued last.
	 */
	public final void onMessages(Vector users, String cursor,
			boolean searchmode, String key) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (users == null) {
			Runnable closeRun = new FindFriendErrorTask(this);
			dispatcher.callSerially(closeRun);
			return;
		}
		dispatcher.callSerially(new FindFriendSearchDoneTask(this, users, searchmode));
		int numitems = users.size();

		// With 10 users, rows 0 to 6 and row 9 are added with callSeriallyAndWait and a layout
		// refresh each, while rows 7 and 8 are only queued.
		for (int y = 0; y < numitems; y++) {
			try {
				UserProfile user = (UserProfile) users.elementAt(y);

				FriendViewItem row = new FriendViewItem(user, this, imageCache);
				Runnable fillRun = new FindFriendItemAddTask(this, row);

				// The first items and the last one are added synchronously, the rest queued
				if (y >= 7 && y != (numitems - 1)) {

					dispatcher.callSerially(fillRun);

				} else {
					dispatcher.callSeriallyAndWait(fillRun);

					refreshLayout();
				}

			} catch (OutOfMemoryError e) {
				// Running out of memory stops the loop and returns, so the remaining rows and
				// FindFriendResultsShownTask are skipped.
				System.gc();
				return;
			}
		}

		Runnable layoutUpdater = new FindFriendResultsShownTask(this, cursor);
		dispatcher.callSerially(layoutUpdater);

		Runtime runtime = Runtime.getRuntime();
		runtime.gc();
		System.gc();

	}

	/**
	 * A status of "expired_token" queues a token refresh, and any other status shows an alert over
	 * MainScreen's instance. A relayout task is queued in both cases.
	 */
	public final void onStatus(String status) {

		Dispatcher dispatcher = Dispatcher.getInstance();

		if (status != null && status.equals("expired_token")) {

			dispatcher.callSerially(new FindFriendTokenRefreshTask(this));

		} else {
			Main.getInstance().showAlertMessage(MainScreen.getInstance(),
					"find friend", "Find friend failed. Please try again.");

		}

		dispatcher.callSerially(new FindFriendRelayoutTask(this));

	}

	/**
	 * Receives refreshed tokens, stores both in the session and queues FindFriendReshowTask.
	 */
	public final void saveCredentials(String accessToken, String refreshToken) {
		session.setTokens(accessToken, refreshToken);
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new FindFriendReshowTask(this));
	}

	public final void onRetry() {
		reload();
	}

	public final void reload() {

		openMenu();

	}

	/**
	 * The action type and user are handed to FindFriendActionTask on the Dispatcher instead of
	 * being handled in the caller.
	 */
	public final void onFriendAction(int type, UserProfile user) {
		Runnable menuTask = new FindFriendActionTask(this, type, user);
		Dispatcher.getInstance().callSerially(menuTask);
	}

	public final void onItem(UserProfile user) {
		SelectionScreen selectionScreen = new SelectionScreen(AppConstants.selectionItems,
				user, this, this);
		selectionScreen.onShow();

	}

	public final void onPhotoCaptured(byte[] rawImage) {
		// Without an explicit encoding, the image is treated as JPEG; uploadPhoto then names it
		// .jpg with type image/jpeg. Null images are ignored.
		String encoding = "jpeg";
		if (rawImage != null) {
			queuePhotoUpload(rawImage, encoding);
		}
	}

	public final void onPhotoCapturedAs(byte[] rawImage, String encoding) {
		if (rawImage != null) {
			queuePhotoUpload(rawImage, encoding);
		}
	}

	/**
	 * Only queues FindFriendPhotoPreviewTask with the bytes and encoding and asks for garbage
	 * collection; nothing is sent from here.
	 */
	private void queuePhotoUpload(byte[] data, String encoding) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		Runnable displayTask = new FindFriendPhotoPreviewTask(this, data, encoding);
		dispatcher.callSerially(displayTask);
		Runtime runtime = Runtime.getRuntime();
		runtime.gc();
		System.gc();
	}

	public final void showSendPhotoAlert(UserProfile user) {
		// uploadPhoto later reads this user for recipient_id, so this must run before an upload
		// starts.
		selectedUser = user;
		Alert alert = new Alert("Send photo", "Send Photo to "
				+ user.getNick(), null, null);

		alert.setTimeout(Alert.FOREVER);

		alert.addCommand(new Command("Camera", Command.OK, 1));

		alert.addCommand(new Command("Phone", Command.OK, 2));

		alert.addCommand(new Command("Cancel", Command.CANCEL,
				2));
		alert.addCommand(new Command("Back", Command.BACK, 1));

		// The alert stays up until a command is chosen. FindFriendPhotoSourceListener handles the
		// four commands, and the alert is shown through the LCDUI Display directly.
		alert.setCommandListener(new FindFriendPhotoSourceListener(this));
		Display.getDisplay(Main.getInstance()).setCurrent(alert);

	}

	public final void sendQuestion(String userId, String subject) {
		AskQuestionRequest request = new AskQuestionRequest(userId, subject, this);
		RequestManager.enqueue(request);
	}

	public final void onFriendRequestSent() {
		Main.getInstance().showAlertMessage(this, "Add as a friend",
				"Friend request sent.");
		Dispatcher dispatcher = Dispatcher.getInstance();

		dispatcher.callSerially(new FindFriendRelayoutTask(this));
	}

	/**
	 * Unlike the other failure handlers, an expired token here queues only the token refresh,
	 * without a relayout task.
	 */
	public final void onFriendRequestFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {

			dispatcher.callSerially(new FindFriendTokenRefreshTask(this));

		} else {
			Main
			.getInstance()
			.showAlertMessage(this, "Add as a friend",
					"Sending friend request failed. Please try again.");
			dispatcher.callSerially(new FindFriendRelayoutTask(this));
		}

	}

	public final void onQuestionSent() {
		Main.getInstance().showAlertMessage(this, "Ask question",
				"Question sent successfully.");
		Dispatcher dispatcher = Dispatcher.getInstance();

		dispatcher.callSerially(new FindFriendRelayoutTask(this));
	}

	public final void onQuestionFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {

			dispatcher.callSerially(new FindFriendTokenRefreshTask(this));

		} else {
			Main.getInstance().showAlertMessage(this, "Ask question",
					"Ask Question failed. Please try again.");

		}

		dispatcher.callSerially(new FindFriendRelayoutTask(this));

	}

	public final void onComplete() {
		uploadingPhoto = false;
		pendingPhotoRequest = null;
		Main.getInstance().showAlertMessage(this, "Send photo",
				"Photo sent.");
		Dispatcher dispatcher = Dispatcher.getInstance();

		dispatcher.callSerially(new FindFriendRelayoutTask(this));
	}

	public final void onUploadFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// The guards are cleared before branching, so a retry after any failure can start a new
		// upload.
		uploadingPhoto = false;
		pendingPhotoRequest = null;
		if (error != null && error.equals("expired_token")) {

			dispatcher.callSerially(new FindFriendTokenRefreshTask(this));

		} else {
			Main.getInstance().showAlertMessage(this, "Send photo",
					"Photo sending failed. Please try again.");

		}

		dispatcher.callSerially(new FindFriendRelayoutTask(this));
	}

	/**
	 * Both setters ignore value, always store false and return false.
	 */
	static boolean clearSearching(FindFriendScreen screen, boolean value) {
		screen.searching = false;
		return false;
	}

	static boolean clearLoading(FindFriendScreen screen, boolean value) {
		screen.loading = false;
		return false;
	}

	/**
	 * Package-level accessors give other classes in the package the private panels, buttons and
	 * page number.
	 */
	static Container getListPanel(FindFriendScreen screen) {
		return screen.listPanel;
	}

	static Button getPrevShowMoreButton(FindFriendScreen screen) {
		return screen.prevShowMoreButton;
	}

	static Container getPrevPagePanel(FindFriendScreen screen) {
		return screen.prevPagePanel;
	}

	static Button getNextShowMoreButton(FindFriendScreen screen) {
		return screen.nextShowMoreButton;
	}

	static Container getNextPagePanel(FindFriendScreen screen) {
		return screen.nextPagePanel;
	}

	static int getPage(FindFriendScreen screen) {
		return screen.page;
	}

	static Container getContentPanel(FindFriendScreen screen) {
		return screen.contentPanel;
	}

	/**
	 * Marks the screen as searching and enqueues a TokenRefreshRequest with the screen as
	 * listener; new tokens come back through saveCredentials.
	 */
	static void refreshToken(FindFriendScreen screen) {
		screen.searching = true;
		TokenRefreshRequest request = new TokenRefreshRequest(screen);
		RequestManager.enqueue(request);
	}

	/**
	 * If a chat contact is already current, its bare JID is removed from Settings.contactsByJid,
	 * and firstContact becomes false for sendRosterSet. The new contact is registered and made
	 * current. A status matching Strings.get("unsubscribed") sets internal_state to 1 and sends a
	 * subscribe. Any other status reuses the matching conversation or adds a new
	 * PrivateConversation, with internal_state 3. A PrivateChatView then opens.
	 */
	static void openChat(FindFriendScreen screen, UserProfile user) {
		String jid = user.getJid();
		boolean firstContact = true;
		if (Main.getInstance().currentjid != null) {
			Settings.contactsByJid.remove(Main.getInstance().currentjid.getBareJid());
			firstContact = false;
		}
		JabberId contact = new JabberId(jid);
		RosterEntry.sendRosterSet(contact, firstContact);
		Settings.registerContact(contact);
		try {
			Main.getInstance().currentjid = contact;
			if (Main.getInstance().currentjid == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		if (Strings.get("unsubscribed").equals(Main.getInstance().currentjid.getStatus())) {
			Main.getInstance().internal_state = 1;
			RosterEntry.sendSubscribe(Main.getInstance().currentjid);
		} else {
			Vector conversations = Settings.conversations;
			boolean found = false;
			// The scan does not stop at a match, so if several conversations share the bare JID,
			// the last one becomes current.
			for (int i = 0; i < conversations.size(); i++) {
				Conversation conversation = (Conversation) conversations.elementAt(i);
				if (conversation.jid.equals(Main.getInstance().currentjid.getBareJid())) {
					Main.getInstance().currentConversation = conversation;
					Main.getInstance().internal_state = 3;
					found = true;
				}
			}
			if (!found) {
				Main.getInstance().currentConversation = new PrivateConversation(Main.getInstance().currentjid, "chat", "");
				Settings.conversations.addElement(Main.getInstance().currentConversation);
				Main.getInstance().internal_state = 3;
			}
		}
		PrivateChatView chatScreen = new PrivateChatView(screen, user, screen);
		chatScreen.onShow();
	}

	/**
	 * Friend status "0" sends a FriendRequestOperation, "1" and "2" only show an alert, and a
	 * null, empty or other status does nothing.
	 */
	static void addFriend(FindFriendScreen screen, UserProfile user) {
		String status = user.getFriend();
		if (status != null && status.length() > 0) {
			if (status.equals("0")) {
				FriendRequestOperation request = new FriendRequestOperation(user.getId(), screen);
				RequestManager.enqueue(request);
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

	static void showProfile(FindFriendScreen screen, UserProfile user) {
		UserProfileScreen profileScreen = new UserProfileScreen(screen, user.getId(), user.getNick(), user.getNick(),
				user.getAge(), user.getGender(), user.getLookingFor(), user.getCountry(), user.getCity(), screen);
		profileScreen.onShow();
	}

	static void openPhotoView(FindFriendScreen screen, UserProfile user) {
		LargePhotoForm photoScreen = new LargePhotoForm(user.getNick(), user.getLarge(), screen);
		photoScreen.onShow();
	}

	static void openAskQuestion(FindFriendScreen screen, UserProfile user) {
		AskQuestionScreen askScreen = new AskQuestionScreen(screen, user.getId(), screen);
		askScreen.onShow();
	}

	/**
	 * Starts only if no upload is flagged and any earlier request has completed; otherwise the
	 * call does nothing. A null image clears the flag again. Encoding "jpeg" gives a name like
	 * image<millis>.jpg with type image/jpeg, and any other encoding gets a .png name with type
	 * image/ plus the encoding.
	 */
	static void uploadPhoto(FindFriendScreen screen, byte[] data, String encoding) {
		if (!screen.uploadingPhoto && (screen.pendingPhotoRequest == null || screen.pendingPhotoRequest.isCompleted())) {
			screen.uploadingPhoto = true;
			if (data == null) {
				screen.uploadingPhoto = false;
				return;
			}
			Hashtable params = new Hashtable();
			params.put("access_token", screen.session.getToken());
			params.put("recipient_id", screen.selectedUser.getId());
			screen.pendingPhotoRequest = new MultipartUploadRequest(params, "file",
					"image" + System.currentTimeMillis() + "."
					+ (encoding.equals("jpeg") ? "jpg" : "png"),
					"image/" + encoding, data, screen);
			RequestManager.enqueue(screen.pendingPhotoRequest);
		}
	}
}
