/*
 * Shows a paged list of users for a room and acts as the listener for the requests made from it.
 * show joins the user IDs into one comma list and enqueues a UserListSearchRequest for the current
 * page. onList and onError then post Dispatcher tasks that fill the list and the paging panels.
 * The screen also handles friend requests, questions, photo uploads and token refresh. An
 * "expired_token" failure posts UserListTokenRefreshTask, and other failures show an alert. Static
 * accessors give the task classes access to private fields.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public final class UserListScreen extends MessageScreen implements
		AskQuestionListener, FriendRequestListener, ProfileSelectListener, PhotoSendListener, SearchResultListener, TokenRefreshListener {

	/**
	 * Holds user IDs as Strings, since show casts each one. A null or empty vector is treated as
	 * no users.
	 */
	private Vector users;
	private Container userListView;
	/**
	 * Starts at 1, goes up by one for the next-page button and down by one for the previous-page
	 * button, and is sent with each search.
	 */
	private int pageNumber;
	/**
	 * Set true when a search or token refresh starts and cleared when the list is empty or through
	 * setFetching.
	 */
	private volatile boolean fetching;
	/**
	 * show starts a new search only when HttpRequest.isRequestDone reports this one done. onEvent
	 * sets it to null before a page change.
	 */
	private HttpRequest searchRequest;
	/**
	 * Static, so it is shared by every instance: once one screen passes the network check, later
	 * screens skip it.
	 */
	private static boolean firstShow = true;
	MessageScreen parentScreen;
	/**
	 * Both buttons carry the same label, so onEvent tells them apart by identity, not by text.
	 */
	private Button nextPageButton = new Button("Show more");
	private Button previousPageButton = new Button("Show more");
	private Container topPanel = new Container(new BorderLayout());
	private Container bottomPanel = new Container(new BorderLayout());
	private LoadingSpinner loadingIndicator;
	private TextItem noUsersNotice;
	private HttpRequest uploadRequest;
	private volatile boolean uploading;
	/**
	 * Set by showSendPhotoAlert; sendPhoto reads its ID, so the alert must come before any upload.
	 */
	private UserProfile photoRecipient;

	public UserListScreen(MessageScreen parentScreen, Vector users,
			BackCommandListener backListener) {
		super("List users", backListener);
		this.fetching = false;
		this.uploading = false;
		this.users = users;
		this.parentScreen = parentScreen;
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		// The inner container scrolls while the screen itself does not, so only the list area
		// moves.
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		addComponent(container);
		applyStyle();
		this.loadingIndicator = new LoadingSpinner();
		this.noUsersNotice = new TextItem(
				"No users joined currently in this room. Please try again later.");
		if (userListView != null) {
			container.removeComponent(userListView);
			userListView = null;
		}
		pageNumber = 1;
		userListView = new Container(new BoxLayoutManager(2));
		// Starts hidden; the posted tasks reach it through getUserListView.
		userListView.setVisible(false);
		userListView.getStyle().setPadding(0, 0, 0, 0);
		// The order puts the previous-page panel above the list and the next-page panel below it.
		container.addComponent(topPanel);
		container.addComponent(userListView);
		container.addComponent(bottomPanel);
		nextPageButton.addActionListener(this);
		previousPageButton.addActionListener(this);
		refreshCommands();
		refreshCommands();
	}

	/**
	 * This event will occur once when the screen shows up for the very first
	 * time. If network is not available, the event will be produced every time
	 * the screen is about to show.
	 */
	public void show() {
		if (firstShow) {
			boolean flag;
			if (RequestManager.isNetworkAvailable() == false) {
				setTitle("Error");
				TextItem noNetworkNotice = new TextItem(
						"Please restart the application and allow network access.",
						2, 2);
				noNetworkNotice.setUIID("Label");
				noNetworkNotice.setFocusable(false);
				noNetworkNotice.getStyle().setBgTransparency(0);
				noNetworkNotice.getStyle().setFgColor(16777215);
				container.addComponent(noNetworkNotice);
				noNetworkNotice.setGrowByContent(true);
				addCommand(exitItem);
				super.show();
				flag = false;
			} else {
				flag = true;
			}
			// The error screen has already been shown, so returning here skips the search and
			// leaves firstShow set, which repeats the check on the next show.
			if (flag == false) {
				return;
			}
			firstShow = false;
		}
		refreshCommands();
		if (users == null || users.size() <= 0) {
			Main.getInstance().showAlertMessage(parentScreen,
					"No users",
					"No users joined currently in this room. Please try again later.");
			fetching = false;
			bottomPanel.removeComponent(nextPageButton);
			topPanel.removeComponent(previousPageButton);
			container.removeComponent(loadingIndicator);
			// The notice is removed before it is added so that repeated shows leave only one copy.
			container.removeComponent(noUsersNotice);
			container.addComponent(noUsersNotice);
		} else if (HttpRequest.isRequestDone(searchRequest)) {
			// Entries are joined with commas and no trailing comma; three users give "a,b,c",
			// where each part is JabberId.stripDomain of the entry.
			String userNames = "";
			int userCount = users.size();
			for (int i = 0; i < userCount; i++) {
				String user = (String) users.elementAt(i);
				userNames = userNames + JabberId.stripDomain(user);
				if (i < userCount - 1) {
					userNames = userNames + ",";
				}
			}
			// Pending image requests are cancelled before the new page's search is queued.
			RequestManager.cancelImageRequests();
			fetching = true;
			// The paging buttons are removed while loading; any return goes through the tasks
			// posted from onList.
			bottomPanel.removeComponent(nextPageButton);
			topPanel.removeComponent(previousPageButton);
			container.addComponent(loadingIndicator);
			searchRequest = new UserListSearchRequest(userNames, this,
					pageNumber);
			RequestManager.enqueue(searchRequest);
		}
		super.show();
		Main.getInstance().hideCategoryBar();
	}

	/**
	 * Responds to UI events. This method performs an action whenever a user
	 * invokes a visual element's default action.
	 * 
	 * @param data
	 *            the event data
	 */
	public void onEvent(ActionEvent data) {
		// Back reopens the parent screen, and super.onEvent still runs for every event.
		if (data.getMenuItem() == backItem) {
			parentScreen.onShow();
		} else if (data.getSourceItem() == nextPageButton || data.getSourceItem() == previousPageButton) {
			// The bottom control (shown while there are more) is the next page, the top one the
			// previous page.
			pageNumber += data.getSourceItem() == nextPageButton ? 1 : -1;
			searchRequest = null;
			show();
		}
		super.onEvent(data);
	}

	/**
	 * Removing before adding keeps a single back command, even though the constructor calls this
	 * twice.
	 */
	private void refreshCommands() {
		removeCommand(backItem);
		addCommand(this.backItem);
	}

	/**
	 * A null list posts UserListErrorTask. Otherwise each profile becomes a FriendViewItem, added by
	 * its own posted task.
	 */
	public void onList(Vector list, String hasMore) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (list == null) {
			dispatcher.callSerially(new UserListErrorTask(this));
		} else {
			// This task is posted before any item task, so on the serial queue it runs first.
			dispatcher.callSerially(new UserListPageTask(this, list));
			int total = list.size();
			for (int i = 0; i < total; i++) {
				try {
					UserProfile user = (UserProfile) list.elementAt(i);
					FriendViewItem friendItem = new FriendViewItem(user, this,
							this.imageCache);
					UserListAddItemTask task = new UserListAddItemTask(this, friendItem);
					// The first seven items and the last one wait on the UI queue and relayout, so
					// the top of the list appears at once and the final layout is complete; the
					// rest are queued without waiting. With 20 items, indices 0 to 6 and 19 wait.
					if (i < 7 || i == total - 1) {
						dispatcher.callSeriallyAndWait(task);
						refreshLayout();
					} else {
						dispatcher.callSerially(task);
					}
				} catch (OutOfMemoryError ex) {
					return;
				}
			}
			UserListPagingUpdateTask pagingTask = new UserListPagingUpdateTask(this, hasMore);
			dispatcher.callSerially(pagingTask);
		}
	}

	public void onError(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// expired_token refreshes the token; other errors, null included, end the load as a null
		// list does.
		if (error != null && error.equals("expired_token")) {
			UserListTokenRefreshTask refresher = new UserListTokenRefreshTask(this);
			dispatcher.callSerially(refresher);
		} else {
			dispatcher.callSerially(new UserListErrorTask(this));
		}
	}

	/**
	 * The new tokens are stored on the session before UserListTokenRefreshedTask is posted.
	 */
	public void saveCredentials(String accessToken, String refreshToken) {
		session.setTokens(accessToken, refreshToken);
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new UserListTokenRefreshedTask(this));
	}

	public void onRetry() {
		this.openMenu();
	}

	public void onItemSelected(int action, UserProfile profile) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new UserActionTask(this, action, profile));
	}

	/**
	 * This screen serves as both listeners of the SelectionScreen, and the chosen action returns
	 * through onItemSelected.
	 */
	public void onItem(UserProfile profile) {
		SelectionScreen selectionScreen = new SelectionScreen(AppConstants.USER_ACTIONS,
				profile, this, this);
		selectionScreen.onShow();
	}

	public void showSendPhotoAlert(UserProfile profile) {
		this.photoRecipient = profile;
		Alert photoDialog = new Alert("Send photo",
				"Send Photo to " + profile.getNick(), null, null);
		// Alert.FOREVER keeps the dialog up until a command is chosen.
		photoDialog.setTimeout(Alert.FOREVER);
		// The two OK commands pick the photo source, and UserListPhotoSourceListener receives
		// whichever command is chosen.
		photoDialog.addCommand(new Command("Camera", Command.OK, 1));
		photoDialog.addCommand(new Command("Phone", Command.OK, 2));
		photoDialog.addCommand(new Command("Cancel", Command.CANCEL, 2));
		photoDialog.addCommand(new Command("Back", Command.BACK, 1));
		photoDialog.setCommandListener(new UserListPhotoSourceListener(this));
		Display.getDisplay(Main.getInstance()).setCurrent(photoDialog);
	}

	public void onFriendRequestSent() {
		Main.getInstance().showAlertMessage(this, "Add as a friend",
				"Friend request sent.");
		UserListRepaintTask task = new UserListRepaintTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	public void onFriendRequestFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// expired_token posts UserListTokenRefreshTask instead of showing the failure alert.
		if (error != null && error.equals("expired_token")) {
			UserListTokenRefreshTask task = new UserListTokenRefreshTask(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Add as a friend",
					"Sending friend request failed. Please try again.");
			UserListRepaintTask task = new UserListRepaintTask(this);
			dispatcher.callSerially(task);
		}
	}

	public void askQuestion(String text, String recipient) {
		AskQuestionRequest request = new AskQuestionRequest(text, recipient,
				this);
		RequestManager.enqueue(request);
	}

	public void onQuestionSent() {
		Main.getInstance().showAlertMessage(this, "Ask question",
				"Question sent successfully.");
		UserListRepaintTask task = new UserListRepaintTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	/**
	 * Unlike onFriendRequestFailed, this posts a repaint in both branches.
	 */
	public void onQuestionFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			UserListTokenRefreshTask task = new UserListTokenRefreshTask(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Ask question",
					"Ask Question failed. Please try again.");
		}
		UserListRepaintTask task = new UserListRepaintTask(this);
		dispatcher.callSerially(task);
	}

	public void onComplete() {
		this.uploading = false;
		this.uploadRequest = null;
		Main.getInstance().showAlertMessage(this, "Send photo",
				"Photo sent.");
		UserListRepaintTask task = new UserListRepaintTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	/**
	 * Both upload fields are cleared first so that sendPhoto accepts a new upload.
	 */
	public void onUploadFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		this.uploading = false;
		this.uploadRequest = null;
		if (error != null && error.equals("expired_token")) {
			UserListTokenRefreshTask task = new UserListTokenRefreshTask(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Send photo",
					"Photo sending failed. Please try again.");
		}
		UserListRepaintTask task = new UserListRepaintTask(this);
		dispatcher.callSerially(task);
	}

	/**
	 * Bytes from this path are always sent as "jpeg"; a null array is ignored.
	 */
	public void onPhotoBytes(byte[] imageBytes) {
		if (imageBytes != null) {
			uploadPhoto(imageBytes, "jpeg");
		}
	}

	public void onPhotoReady(byte[] imageBytes, String type) {
		if (imageBytes != null) {
			uploadPhoto(imageBytes, type);
		}
	}

	/**
	 * Only posts UserListPhotoPreviewTask with the bytes and type; the upload itself starts in
	 * sendPhoto.
	 */
	private void uploadPhoto(byte[] imageBytes, String imageType) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new UserListPhotoPreviewTask(this, imageBytes, imageType));
	}

	static LoadingSpinner getLoadingIndicator(UserListScreen userListScreen) {
		return userListScreen.loadingIndicator;
	}

	/**
	 * Clears fetching whatever value is passed and returns false.
	 */
	static boolean setFetching(UserListScreen userListScreen, boolean value) {
		userListScreen.fetching = false;
		return false;
	}

	static Container getUserListView(UserListScreen userListScreen) {
		return userListScreen.userListView;
	}

	static Button getPreviousPageButton(UserListScreen userListScreen) {
		return userListScreen.previousPageButton;
	}

	static Container getTopPanel(UserListScreen userListScreen) {
		return userListScreen.topPanel;
	}

	static Button getNextPageButton(UserListScreen userListScreen) {
		return userListScreen.nextPageButton;
	}

	static Container getBottomPanel(UserListScreen userListScreen) {
		return userListScreen.bottomPanel;
	}

	static int getPageNumber(UserListScreen userListScreen) {
		return userListScreen.pageNumber;
	}

	/**
	 * Marks the screen as fetching and enqueues the refresh with the screen as listener; new
	 * tokens arrive through saveCredentials.
	 */
	static void refreshToken(UserListScreen screen) {
		screen.fetching = true;
		TokenRefreshRequest request = new TokenRefreshRequest(screen);
		RequestManager.enqueue(request);
	}

	/**
	 * Status "0" sends a request, "1" and "2" show alerts, and a null, empty or other status does
	 * nothing.
	 */
	static void sendFriendRequest(UserListScreen screen,
			UserProfile profile) {
		String friendStatus = profile.getFriend();
		new StringBuffer().append("friend   ").append(friendStatus).toString();
		if (friendStatus != null && friendStatus.length() > 0) {
			if (friendStatus.equals("0")) {
				FriendRequestOperation task = new FriendRequestOperation(profile
						.getId(), screen);
				RequestManager.enqueue(task);
			} else if (friendStatus.equals("1")) {
				Main.getInstance().showAlertMessage(screen, "Add as a friend",
						"You are friends already.");
			} else if (friendStatus.equals("2")) {
				Main.getInstance().showAlertMessage(screen, "Add as a friend",
						"Invitation was already sent.");
			}
		}
	}

	static void openProfileView(UserListScreen screen, UserProfile user) {
		UserProfileScreen profileForm = new UserProfileScreen(screen, user.getId(), user.getNick(), user.getNick(),
				user.getAge(), user.getGender(), user.getLookingFor(),
				user.getCountry(), user.getCity(), screen);
		profileForm.onShow();
	}

	static void openPhotoForm(UserListScreen screen, UserProfile user) {
		LargePhotoForm photoForm = new LargePhotoForm(user.getNick(), user.getLarge(), screen);
		photoForm.onShow();
	}

	static void openAskQuestionScreen(UserListScreen screen, UserProfile user) {
		AskQuestionScreen askQuestionScreen = new AskQuestionScreen(screen, user
				.getId(), screen);
		askQuestionScreen.onShow();
	}

	static void sendPhoto(UserListScreen screen, byte[] imageBytes, String imageType) {
		// An upload starts only when none is flagged and any earlier request is null or completed.
		// onComplete and onUploadFailed clear both fields.
		if ((!screen.uploading)
				&& (screen.uploadRequest == null || screen.uploadRequest.isCompleted())) {
			screen.uploading = true;
			if (imageBytes != null) {
				Hashtable fields = new Hashtable();
				// The form carries the session token and the recipient ID, which comes from
				// photoRecipient.
				fields.put("access_token", screen.session.getToken());
				fields.put("recipient_id", screen.photoRecipient.getId());
				// A "jpeg" type gives a name like "image<millis>.jpg" and any other type gives
				// ".png". The MIME type uses imageType as given, for example "image/png".
				String filename = "image" + System.currentTimeMillis() + "."
						+ (imageType.equals("jpeg") ? "jpg" : "png");
				String mimeType = "image/" + imageType;
				screen.uploadRequest = new MultipartUploadRequest(fields, "file",
						filename, mimeType, imageBytes, screen);
				RequestManager.enqueue(screen.uploadRequest);
			} else {
				// Null bytes release the flag so that a later call can start an upload.
				screen.uploading = false;
			}
		}
	}
}
