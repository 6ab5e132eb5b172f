package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * Screen listing room members. On show it queues a member search for the entries in users, one
 * page at a time. Callbacks post their UI work to Dispatcher as tasks instead of changing
 * components themselves.
 */
public final class UserListScreen extends MessageScreen implements
		ProgressListener, ErrorListener, ItemCallback2, ResultListener4, SearchResultListener, ReportSender {

	private Vector users;
	private Container userListView;
	private int pageNumber;
	/**
	 * Volatile so writes made on other threads are seen here; set to true when a member search or
	 * token refresh is queued.
	 */
	private volatile boolean fetching;
	private HttpRequest joinRequest;
	/**
	 * Static, so all instances share it. Once one show finds the network available, later
	 * instances skip the network check.
	 */
	private static boolean firstShow = true;
	MessageScreen parentScreen;
	private Button showMoreLeft = new Button("Show more");
	private Button showMoreRight = new Button("Show more");
	private Container topPanel = new Container(new BorderLayout());
	private Container bottomPanel = new Container(new BorderLayout());
	private LoadingSpinner loadingIndicator;
	private TextItem noUsersNotice;
	private HttpRequest uploadRequest;
	private volatile boolean uploading;
	private UserProfile photoRecipient;

	public UserListScreen(MessageScreen parentScreen, Vector users,
			BackCommandListener itemListener) {
		super("List users", itemListener);
		this.fetching = false;
		this.uploading = false;
		this.users = users;
		this.parentScreen = parentScreen;
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		addComponent(container);
		applyStyle();
		this.loadingIndicator = new LoadingSpinner();
		this.noUsersNotice = new TextItem(
				"No users joined currently in this room. Please try again later.");
		UserListScreen screen = this;
		if (screen.userListView != null) {
			screen.container.removeComponent(screen.userListView);
			screen.userListView = null;
		}
		// Pages start at 1, and the first member search sends this value.
		screen.pageNumber = 1;
		screen.userListView = new Container(new BoxLayoutManager(2));
		// The list starts hidden. The order topPanel, userListView, bottomPanel puts the Show more
		// controls above and below the list.
		screen.userListView.setVisible(false);
		screen.userListView.getStyle().setPadding(0, 0, 0, 0);
		screen.container.addComponent(screen.topPanel);
		screen.container.addComponent(screen.userListView);
		screen.container.addComponent(screen.bottomPanel);
		showMoreLeft.addActionListener(this);
		showMoreRight.addActionListener(this);
		refreshCommands();
		refreshCommands();
	}

	/**
	 * This event will occur once when the screen shows up for the very first
	 * time. If network is not available, the event will be produced every time
	 * the screen is about to show.
	 */
	public void show() {
		// The network check runs only while firstShow is set. Without network the error notice is
		// added and firstShow stays true, so the check repeats on every later show.
		if (firstShow) {
			UserListScreen screen = this;
			boolean flag;
			if (RequestManager.isNetworkAvailable() == false) {
				setTitle("Error");
				TextItem noNetworkNotice = new TextItem(
						"Please restart the application and allow network access.",
						2, 2);
				noNetworkNotice.setUIID("Label");
				noNetworkNotice.setFocusable(false);
				noNetworkNotice.getStyle().setAlpha(0);
				noNetworkNotice.getStyle().setForeground(16777215);
				screen.container.addComponent(noNetworkNotice);
				noNetworkNotice.setGrowByContent(true);
				screen.addCommand(screen.exitItem);
				super.show();
				flag = false;
			} else {
				flag = true;
			}
			if (flag == false) {
				return;
			}
			// Cleared only after the network was found available.
			firstShow = false;
		}
		refreshCommands();
		UserListScreen screen2 = this;
		// With null or empty users, the alert goes to parentScreen, the spinner and both Show more
		// controls are removed, and the notice is added.
		if (users == null || screen2.users.size() <= 0) {
			Main.getInstance().showAlertMessage(screen2.parentScreen,
					"No users",
					"No users joined currently in this room. Please try again later.");
			screen2.fetching = false;
			screen2.bottomPanel.removeComponent(screen2.showMoreLeft);
			screen2.topPanel.removeComponent(screen2.showMoreRight);
			screen2.container.removeComponent(screen2.loadingIndicator);
			screen2.container.removeComponent(screen2.noUsersNotice);
			screen2.container.addComponent(screen2.noUsersNotice);
		} else if (HttpRequest.isRequestDone(screen2.joinRequest)) {
			String roomsFilter = "";
			int roomsCount = screen2.users.size();
			// Entries must be Strings. They are joined with commas and no trailing comma, so three
			// entries give "r1,r2,r3".
			for (int i = 0; i < roomsCount; i++) {
				String room = (String) screen2.users.elementAt(i);
				roomsFilter = roomsFilter + JabberId.stripDomain(room);
				if (i < roomsCount - 1) {
					roomsFilter = roomsFilter + ",";
				}
			}
			// Other typed requests are cancelled before the new search is queued.
			RequestManager.cancelTypedRequests();
			screen2.fetching = true;
			screen2.bottomPanel.removeComponent(screen2.showMoreLeft);
			screen2.topPanel.removeComponent(screen2.showMoreRight);
			screen2.container.addComponent(screen2.loadingIndicator);
			screen2.joinRequest = new MemberSearchRequest2(roomsFilter, screen2,
					screen2.pageNumber);
			RequestManager.enqueue(screen2.joinRequest);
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
	public void onEvent(Response data) {
		// Back reshows the parent screen before the superclass handles the event.
		if (data.getRecord() == backItem) {
			parentScreen.onShow();
		} else if (data.getSourceItem() == showMoreLeft || data.getSourceItem() == showMoreRight) {
			// The bottom control (shown while there are more) is the next page, the top one the
			// previous page.
			pageNumber += data.getSourceItem() == showMoreLeft ? 1 : -1;
			joinRequest = null;
			show();
		}
		super.onEvent(data);
	}

	private void refreshCommands() {
		removeCommand(backItem);
		addCommand(this.backItem);
	}

	/**
	 * A null list posts FolderLoadTask. Otherwise each profile becomes a FriendViewItem, added by
	 * its own posted task.
	 */
	public void onList(Vector list, String token) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (list == null) {
			dispatcher.callSerially(new FolderLoadTask(this));
		} else {
			dispatcher.callSerially(new CountriesLoader(this, list));
			int total = list.size();
			for (int i = 0; i < total; i++) {
				try {
					UserProfile user = (UserProfile) list.elementAt(i);
					FriendViewItem friendItem = new FriendViewItem(user, this,
							this.imageCache);
					ListUpdater task = new ListUpdater(this, friendItem);
					// The first 7 items and the last one go to the front of the queue with a
					// layout refresh. The rest queue in order behind them.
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
			ViewRefresher repaintTask = new ViewRefresher(this, token);
			dispatcher.callSerially(repaintTask);
		}
	}

	public void onError(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// expired_token refreshes the token; other errors, null included, end the load as a null
		// list does.
		if (error != null && error.equals("expired_token")) {
			ViewUpdater refresher = new ViewUpdater(this);
			dispatcher.callSerially(refresher);
		} else {
			dispatcher.callSerially(new FolderLoadTask(this));
		}
	}

	public void saveCredentials(String oldToken, String newToken) {
		session.setJidAndNickname(oldToken, newToken);
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new ViewRestarter(this));
	}

	public void onRetry() {
		this.openMenu();
	}

	public void onItemSelected(int eventCode, UserProfile itemCode) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new ActionRunnable(this, eventCode, itemCode));
	}

	public void onItem(UserProfile event) {
		SelectionScreen selectionScreen = new SelectionScreen(AppConstants.USER_ACTIONS,
				event, this, this);
		selectionScreen.onShow();
	}

	public void showSendPhotoAlert(UserProfile profile) {
		// Remembered for sendPhoto, which reads its id.
		this.photoRecipient = profile;
		Alert photoDialog = new Alert("Send photo",
				"Send Photo to " + profile.getNick(), null, null);
		// -2 is Alert.FOREVER, so the dialog stays until a command is chosen.
		photoDialog.setTimeout(-2);
		photoDialog.addCommand(new Command("Camera", Command.OK, 1));
		photoDialog.addCommand(new Command("Phone", Command.OK, 2));
		photoDialog.addCommand(new Command("Cancel", Command.CANCEL, 2));
		photoDialog.addCommand(new Command("Back", Command.BACK, 1));
		photoDialog.setCommandListener(new CommandHandler2(this));
		Display.getDisplay(Main.getInstance()).setCurrent(photoDialog);
	}

	public void onDone2() {
		Main.getInstance().showAlertMessage(this, "Add as a friend",
				"Friend request sent.");
		ScreenRefreshTask task = new ScreenRefreshTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	public void onDoneWithText(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// expired_token posts ViewUpdater instead of showing the failure alert.
		if (error != null && error.equals("expired_token")) {
			ViewUpdater task = new ViewUpdater(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Add as a friend",
					"Sending friend request failed. Please try again.");
			ScreenRefreshTask task = new ScreenRefreshTask(this);
			dispatcher.callSerially(task);
		}
	}

	public void askQuestion(String text, String recipient) {
		AskQuestionRequest request = new AskQuestionRequest(text, recipient,
				this);
		HttpRequest ar = request;
		HttpRequest hr = ar;
		RequestManager.enqueue(request);
	}

	public void onDone3() {
		Main.getInstance().showAlertMessage(this, "Ask question",
				"Question sent successfully.");
		ScreenRefreshTask task = new ScreenRefreshTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	public void onDoneWithText2(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			ViewUpdater task = new ViewUpdater(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Ask question",
					"Ask Question failed. Please try again.");
		}
		// Posted for both outcomes, after any alert.
		ScreenRefreshTask task = new ScreenRefreshTask(this);
		dispatcher.callSerially(task);
	}

	public void onComplete() {
		this.uploading = false;
		this.uploadRequest = null;
		Main.getInstance().showAlertMessage(this, "Send photo",
				"Photo sent.");
		ScreenRefreshTask task = new ScreenRefreshTask(this);
		Dispatcher.getInstance().callSerially(task);
	}

	public void onFailure2(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// Clearing both fields lets sendPhoto start a new upload.
		this.uploading = false;
		this.uploadRequest = null;
		if (error != null && error.equals("expired_token")) {
			ViewUpdater task = new ViewUpdater(this);
			dispatcher.callSerially(task);
		} else {
			Main.getInstance().showAlertMessage(this, "Send photo",
					"Photo sending failed. Please try again.");
		}
		// Posted for both outcomes.
		ScreenRefreshTask task = new ScreenRefreshTask(this);
		dispatcher.callSerially(task);
	}

	public void onPhotoBytes(byte[] imageBytes) {
		if (imageBytes != null) {
			// Bytes from this path are always treated as jpeg.
			uploadPhoto(imageBytes, "jpeg");
		}
	}

	public void onPhotoReady(byte[] imageBytes, String type) {
		if (imageBytes != null) {
			String imageType = type;
			uploadPhoto(imageBytes, imageType);
		}
	}

	private void uploadPhoto(byte[] imageBytes, String imageType) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new PhotoPreviewTask3(this, imageBytes, imageType));
	}

	static LoadingSpinner getLoadingIndicator(UserListScreen userListScreen) {
		return userListScreen.loadingIndicator;
	}

	static boolean setFetching(UserListScreen userListScreen, boolean value) {
		userListScreen.fetching = false;
		return false;
	}

	static Container getUserListView(UserListScreen userListScreen) {
		return userListScreen.userListView;
	}

	static Button getShowMoreRight(UserListScreen userListScreen) {
		return userListScreen.showMoreRight;
	}

	static Container getTopPanel(UserListScreen userListScreen) {
		return userListScreen.topPanel;
	}

	static Button getShowMoreLeft(UserListScreen userListScreen) {
		return userListScreen.showMoreLeft;
	}

	static Container getBottomPanel(UserListScreen userListScreen) {
		return userListScreen.bottomPanel;
	}

	static int getPageNumber(UserListScreen userListScreen) {
		return userListScreen.pageNumber;
	}

	/**
	 * Sets fetching, then queues a token refresh that calls back to this screen.
	 */
	static void startFetch(UserListScreen userListScreen) {
		UserListScreen screen = userListScreen;
		screen.fetching = true;
		TokenRefreshRequest request = new TokenRefreshRequest(screen);
		HttpRequest hr = request;
		RequestManager.enqueue(request);
	}

	static void sendFriendRequest(UserListScreen userListScreen,
			UserProfile userProfile) {
		UserProfile profile = userProfile;
		UserListScreen screen = userListScreen;
		// "0" sends a friend request, while "1" and "2" only show an alert. A null, empty or other
		// value does nothing.
		String friendStatus = profile.getFriend();
		new StringBuffer().append("friend   ").append(friendStatus).toString();
		if (friendStatus != null && friendStatus.length() > 0) {
			if (friendStatus.equals("0")) {
				FriendRequestOperation task = new FriendRequestOperation(profile
						.getId(), screen);
				FriendRequestOperation fro = task;
				FriendRequestOperation fro2 = fro;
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

	static void openProfileView(UserListScreen userListScreen, UserProfile profile) {
		UserProfile user = profile;
		UserListScreen screen = userListScreen;
		ProfileForm2 profileForm = new ProfileForm2(screen, user.getId(), user.getNick(), user.getNick(),
				user.getAge(), user.getGender(), user.getLookingFor(),
				user.getCountry(), user.getCity(), screen);
		profileForm.onShow();
	}

	static void openPhotoForm(UserListScreen userListScreen, UserProfile profile) {
		UserProfile user = profile;
		UserListScreen screen = userListScreen;
		PhotoForm2 photoForm = new PhotoForm2(user.getNick(), user.getLarge(), screen);
		photoForm.onShow();
	}

	static void openAskQuestionScreen(UserListScreen userListScreen, UserProfile profile) {
		UserProfile user = profile;
		UserListScreen screen = userListScreen;
		AskQuestionScreen askQuestionScreen = new AskQuestionScreen(screen, user
				.getId(), screen);
		askQuestionScreen.onShow();
	}

	static void sendPhoto(UserListScreen userListScreen, byte[] bytes, String type) {
		String imageType = type;
		byte[] imageBytes = bytes;
		UserListScreen screen = userListScreen;
		// An upload starts only when none is flagged and any earlier request is null or completed.
		// onComplete and onFailure2 clear both fields.
		if ((!screen.uploading)
				&& (screen.uploadRequest == null || screen.uploadRequest.isCompleted())) {
			screen.uploading = true;
			if (imageBytes != null) {
				Hashtable<String, String> fields = new Hashtable<String, String>();
				fields.put("access_token", screen.session.getJid());
				// photoRecipient must already be set by showSendPhotoAlert.
				fields.put("recipient_id", screen.photoRecipient.getId());
				// Gives "image<millis>.jpg" for "jpeg" and ".png" for any other type, while the
				// MIME type is always "image/" plus the type.
				String filename = "image" + System.currentTimeMillis() + "."
						+ (imageType.equals("jpeg") ? "jpg" : "png");
				String mimeType = "image/" + imageType;
				screen.uploadRequest = new MultipartUploadRequest(fields, "file",
						filename, mimeType, imageBytes, screen);
				RequestManager.enqueue(screen.uploadRequest);
			} else {
				screen.uploading = false;
			}
		}
	}
}
