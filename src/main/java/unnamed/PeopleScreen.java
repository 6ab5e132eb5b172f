/*
 * Drives the paged people list, using pendingRequest as the guard against starting overlapping
 * loads. A single scrollable container holds the previous-page panel, the results panel, the
 * next-page panel and a spinner. onList turns each returned profile into a PersonListItem and
 * queues its insertion through Dispatcher tasks. The static helpers let those task classes reach
 * private state and actions. Photo sending runs as a chain: the alert, a source listener, a
 * preview task, and then startPhotoUpload. An "expired_token" failure queues a token refresh
 * instead of showing an alert.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * Lists people page by page; requests go through RequestManager, and results reach the UI through
 * Dispatcher tasks.
 */
public final class PeopleScreen extends MessageScreen implements AskQuestionListener, FriendRequestListener, PhotoSendListener,
        TokenRefreshListener, MembersFilterListener, PersonSelectListener
{
	/**
	 * Static, so the network check runs until one instance shows with network available; after a
	 * failed check it stays true, and the next show checks again.
	 */
	private static boolean firstShow = true;
	private LoadingSpinner spinner;
	/**
	 * Set by loadNextPage and markLoading, and cleared only through resetLoading; volatile so
	 * writes are seen across threads.
	 */
	private volatile boolean loading = false;
	private Container resultsPanel;
	/**
	 * The in-flight page request; refresh and the paging handlers null it before loadNextPage
	 * checks it.
	 */
	private HttpRequest pendingRequest;
	/**
	 * One-based page number passed to MembersFilterOperation. buildGrid resets it to 1, and each
	 * next or previous press moves it by one, so two next presses from a fresh grid request page
	 * 3.
	 */
	private int pageIndex;
	private Button nextPageButton;
	private Button previousPageButton;
	private Container prevPagePanel;
	private Container nextPagePanel;
	private MenuItem gridCommand;
	private MenuItem changeFilterCommand;
	/**
	 * Set by showPhotoSendAlert and read by startPhotoUpload for recipient_id, so the alert must
	 * come before any upload.
	 */
	private UserProfile photoRecipient;
	private HttpRequest uploadRequest;
	/**
	 * Together with uploadRequest, this stops a second upload from starting while one is pending;
	 * onComplete and onUploadFailed clear both.
	 */
	private volatile boolean uploading = false;

	public PeopleScreen(BackCommandListener backListener)
	{
		super("Meet people", backListener);

		nextPageButton = new Button("Show more");
		previousPageButton = new Button("Show more");
		prevPagePanel = new Container(new BorderLayout());
		nextPagePanel = new Container(new BorderLayout());
		changeFilterCommand = new MenuItem("Change filter");

		Dispatcher.getInstance().addEdtListener(this);

		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		// The form itself does not scroll; this inner box does, so the paging panels and spinner
		// scroll together with the results.
		this.container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		addComponent(container);

		applyStyle();

		Dispatcher.getInstance().addEdtListener(this);

		spinner = new LoadingSpinner();
		gridCommand = new MenuItem("Grid", AppConstants.loadImage("/grid.png"), 1);

		buildGrid();

		nextPageButton.addActionListener(this);
		previousPageButton.addActionListener(this);
		showControls();
		revalidate();
	}

	public final void refresh()
	{
		buildGrid();
		pendingRequest = null;
		show();
	}

	/**
	 * Replaces any earlier results panel and resets to page 1. It then appends the three panels in
	 * the order previous, results, next, which loadNextPage relies on when it puts the spinner
	 * after them.
	 */
	public final void buildGrid()
	{
		if (resultsPanel != null)
		{
			container.removeComponent(resultsPanel);
			resultsPanel = null;
		}

		pageIndex = 1;

		resultsPanel = new Container(new BoxLayoutManager(2));
		resultsPanel.setScrollVisible(false);
		container.addComponent(prevPagePanel);
		container.addComponent(resultsPanel);
		container.addComponent(nextPagePanel);
		container.revalidate();

		addCommand(gridCommand);
	}

	public final void show()
	{
		try
		{
			// The first show with no network replaces the content with an error text and sets the
			// back command to exit. It then returns before any page is loaded.
			super.show();

			if (PeopleScreen.firstShow)
			{
				boolean toShow = true;

				if (RequestManager.isNetworkAvailable())
				{
					toShow = true;
				}
				else
				{
					toShow = false;
					this.setTitle("Error");
					TextItem ti = new TextItem("Please restart the application and allow network access.", 2, 2);
					ti.setUIID("Label");
					ti.setEditable(false);
					ti.getStyle().setBgTransparency(0);
					ti.getSelectedStyle().setFgColor(0xffffff);
					this.container.addComponent(ti);
					ti.setGrowByContent(true);

					this.setBackCommand(this.exitItem);
					// Shown again so the form picks up the error text and the exit back command
					// just added.
					super.show();
				}

				if (!toShow)
					return;

				firstShow = false;
			}

			showControls();
			loadNextPage();

			// Runs only when the network check passes or has already passed.
			Main.getInstance().showCategoryBar(5);

			revalidate();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadNextPage()
	{
		// A request still in flight leaves the current page and spinner untouched, which keeps
		// repeated shows from stacking requests.
		if (HttpRequest.isRequestDone(pendingRequest))
		{
			container.removeComponent(spinner);
			resultsPanel.removeAll();
			RequestManager.cancelImageRequests();

			prevPagePanel.removeAll();
			nextPagePanel.removeAll();

			loading = true;

			// Removed and then re-added, so exactly one spinner sits at the end of the container
			// while the page loads.
			container.addComponent(spinner);
			revalidate();
			pendingRequest = new MembersFilterOperation(this, pageIndex);
			RequestManager.enqueue(pendingRequest);

			Runtime.getRuntime().gc();
			System.gc();
		}
		Runtime.getRuntime().gc();
		System.gc();
	}

	private void showControls()
	{
		addCommand(backItem);
		setBackCommand(backItem);
		addCommand(changeFilterCommand);
	}

	/**
	 * clearState already empties the container; this leaves no paging panels or spinner, so
	 * buildGrid, through refresh, must run before the list can show again.
	 */
	private void clearForReload()
	{
		clearState();
		resultsPanel.removeAll();
		resultsPanel.repaint();
		container.removeAll();
		repaint();
		System.gc();
		Runtime.getRuntime().gc();
	}

	public final void onEvent(ActionEvent event)
	{
		MenuItem item = event.getMenuItem();

		if (item == gridCommand)
		{
			clearState();
			clearForReload();

			MainScreen.getInstance().showMeetPeopleForm();
		}
		else if (item == backItem)
		{
			// The close work runs on its own thread, and this branch returns without passing the
			// event to super.onEvent; every other branch falls through to it.
			Thread restartTask = new Thread(new PeopleCloseTask(this));

			restartTask.start();
			return;
		}
		else if (event.getSourceItem() == nextPageButton)
		{
			// pendingRequest is cleared, so loadNextPage starts a request for the new page even if
			// the old one has not finished.
			pageIndex++;
			pendingRequest = null;
			loadNextPage();
		}
		else if (event.getSourceItem() == previousPageButton)
		{
			pageIndex--;
			pendingRequest = null;
			loadNextPage();
		}
		else if (item == changeFilterCommand)
		{
			clearForReload();

			ChangeFilterScreen filterScreen = new ChangeFilterScreen(this, this);

			filterScreen.show();
		}

		super.onEvent(event);
	}

	private void clearState()
	{
		// Only an unfinished request is released; either way, the reference is dropped, image
		// requests are cancelled and the results and container are emptied.
		if (pendingRequest != null && !pendingRequest.isCompleted())
		{
			RequestManager.cancelImageRequests();
			pendingRequest.release();
			pendingRequest = null;
			resultsPanel.removeAll();
			resultsPanel.repaint();
			container.removeAll();
		}
		pendingRequest = null;

		RequestManager.cancelImageRequests();
		resultsPanel.removeAll();
		resultsPanel.repaint();
		container.removeAll();

		repaint();
		Runtime.getRuntime().gc();
		System.gc();
	}

	public final void onList(Vector list, String hasMore)
	{
		Dispatcher dispatcher = Dispatcher.getInstance();

		// A null list counts as a network failure: the spinner is removed and the main screen is
		// shown, each call waiting for its task, before the error is displayed.
		if (list == null)
		{
			dispatcher.callSeriallyAndWait(new PeopleSpinnerRemoveTask(this));

			dispatcher.callSeriallyAndWait(new PeopleMainScreenShowTask(this));
			showNetworkError(MainScreen.getInstance());
		}
		else
		{
			try
			{
				Image2.createImage("/friends.png");
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			// Queued before the item tasks below.
			dispatcher.callSerially(new PeopleResultsTask(this, list));

			int count = list.size();

			for (int i = 0; i < count; i++)
			{
				try
				{
					UserProfile person = (UserProfile) list.elementAt(i);
					PersonListItem item = new PersonListItem(person, this, imageCache);
					PersonItemAddTask task = new PersonItemAddTask(this, item);

					// Items 0 to 6 and the last item wait for their insertion task; the rest are
					// only queued. With 10 items, indices 0–6 and 9 wait, and 7 and 8 do not.
					if (i < 7 || i == count - 1)
					{
						dispatcher.callSeriallyAndWait(task);
						revalidate();
					}
					else
					{
						dispatcher.callSerially(task);
					}
				}
				catch (OutOfMemoryError oome)
				{
					// On OutOfMemoryError no more items are added, and PeoplePagingUpdateTask is not
					// queued.
					return;
				}
			}

			// hasMore is passed on unchanged to the task that updates the paging panels.
			dispatcher.callSerially(new PeoplePagingUpdateTask(this, hasMore));
		}
	}

	public final void onItemSelected(int action, UserProfile person)
	{
		// The action code and profile are handed to PeopleActionTask through the dispatcher rather
		// than handled here.
		Dispatcher.getInstance().callSerially(new PeopleActionTask(this, action, person));
	}

	public final void onSelected(UserProfile person)
	{
		// This screen serves as both listeners for the options screen.
		SelectionScreen pp = new SelectionScreen(AppConstants.profileOptions, person, this, this);

		pp.show();
	}

	public final void showPhotoSendAlert(UserProfile person)
	{
		// The recipient is stored before the alert appears, because the upload reads it later.
		this.photoRecipient = person;

		Alert alert = new Alert("Send photo", "Send Photo to " + person.getNick(), null, null);

		// The alert stays until a command is chosen; PeoplePhotoSourceListener handles all four
		// commands.
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(new Command("Camera", Command.OK, 1));
		alert.addCommand(new Command("Phone", Command.OK, 2));
		alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
		alert.addCommand(new Command("Back", Command.BACK, 1));

		alert.setCommandListener(new PeoplePhotoSourceListener(this));

		Display.getDisplay(Main.getInstance()).setCurrent(alert);
	}

	public final void onPhotoCaptured(byte[] data)
	{
		// Camera data is always previewed as "jpeg"; null data from either source is ignored.
		if (data != null)
			this.previewPhoto(data, "jpeg");
	}

	public final void onPhotoChosen(byte[] data, String mimeType)
	{
		if (data != null)
			this.previewPhoto(data, mimeType);
	}

	private void previewPhoto(byte[] data, String mimeType)
	{
		Dispatcher dispatcher = Dispatcher.getInstance();

		dispatcher.callSerially(new PeoplePhotoPreviewTask(this, data, mimeType));
	}

	public final void askQuestion(String recipientId, String question)
	{
		AskQuestionRequest askQuestionRequest = new AskQuestionRequest(recipientId, question, this);

		RequestManager.enqueue(askQuestionRequest);
	}

	public final void onFriendRequestSent()
	{
		Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
	}

	public final void onFriendRequestFailed(String message)
	{
		Dispatcher dispatcher = Dispatcher.getInstance();

		// Only the exact message "expired_token" triggers a token refresh; any other message, or
		// null, shows the generic failure alert.
		if (message != null && message.equals("expired_token"))
			dispatcher.callSerially(new PeopleTokenRefreshTask(this));
		else
			Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
	}

	public final void onQuestionSent()
	{
		Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
	}

	public final void onQuestionFailed(String message)
	{
		Dispatcher dispatcher = Dispatcher.getInstance();

		if (message != null && message.equals("expired_token"))
			dispatcher.callSerially(new PeopleTokenRefreshTask(this));
		else
			Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
	}

	public final void saveCredentials(String accessToken, String refreshToken)
	{
		// The new tokens are stored before TokenRefreshedTask is queued, so the task runs with the
		// refreshed session.
		session.setTokens(accessToken, refreshToken);
		Dispatcher dispatcher = Dispatcher.getInstance();

		dispatcher.callSerially(new TokenRefreshedTask(this));
	}

	public final void onRetry()
	{
		this.openMenu();
	}

	public final void onComplete()
	{
		this.uploading = false;
		uploadRequest = null;

		Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
	}

	public final void onUploadFailed(String message)
	{
		Dispatcher dispatcher = Dispatcher.getInstance();

		// The upload state is cleared before the message is checked, so a retry after a refresh or
		// an alert can start a new upload.
		uploading = false;
		uploadRequest = null;

		if (message != null && message.equals("expired_token"))
			dispatcher.callSerially(new PeopleTokenRefreshTask(this));
		else
			Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
	}

	static void clearStateOf(PeopleScreen screen)
	{
		screen.clearState();
	}

	static void clearForReloadOf(PeopleScreen screen)
	{
		screen.clearForReload();
	}

	/**
	 * Status "0" sends a friend request, while "1" and "2" only show an alert; null, empty or any
	 * other value does nothing.
	 */
	static void onFriendStatus(PeopleScreen screen, UserProfile person)
	{
		String friendStatus = person.getFriend();
		new StringBuffer().append("friend   ").append(friendStatus).toString();

		if (friendStatus != null && friendStatus.length() > 0)
		{
			if (friendStatus.equals("0"))
			{
				FriendRequestOperation friendRequest = new FriendRequestOperation(person.getId(), screen);
				RequestManager.enqueue(friendRequest);
			}
			else if (friendStatus.equals("1"))
			{
				Main.getInstance().showAlertMessage(screen, "Add as a friend", "You are friends already.");
			}
			else if (friendStatus.equals("2"))
			{
				Main.getInstance().showAlertMessage(screen, "Add as a friend", "Invitation was already sent.");
			}
		}
	}

	static void openProfile(PeopleScreen screen, UserProfile person)
	{
		// The nick is passed for two constructor arguments.
		UserProfileScreen profileForm = new UserProfileScreen(screen, person.getId(), person.getNick(),
		                                            person.getNick(), person.getAge(), person.getGender
				                    (),
		                                            person.getLookingFor(), person.getCountry(), person.getCity(), screen);

		profileForm.show();
	}

	static void openPhotoView(PeopleScreen screen, UserProfile person)
	{
		LargePhotoForm photoForm = new LargePhotoForm(person.getNick(), person.getLarge(), screen);

		photoForm.show();
	}

	static void openAskQuestion(PeopleScreen screen, UserProfile person)
	{
		AskQuestionScreen askForm = new AskQuestionScreen(screen, person.getId(), screen);

		askForm.show();
	}

	static void openChat(MessageScreen screen, UserProfile person)
	{
		boolean partial = false;
		String personJID = person.getJid();

		// With a current jid, its entry is removed from contactsByJid and the roster set is sent
		// with partial false; without one, partial is true.
		if (Main.getInstance().currentjid != null)
		{
			Settings.contactsByJid.remove(Main.getInstance().currentjid.getBareJid());
			partial = false;
		}
		else
		{
			partial = true;
		}

		JabberId newChatJID = new JabberId(personJID);

		RosterEntry.sendRosterSet(newChatJID, partial);

		Settings.registerContact(newChatJID);

		try
		{
			Main.getInstance().currentjid = newChatJID;
			if (Main.getInstance().currentjid == null)
			{
				return;
			}
		}
		catch (Exception e)
		{
			return;
		}

		if (Strings.get("unsubscribed").equals(Main.getInstance().currentjid.getStatus()))
		{
			Main.getInstance().internal_state = 1;
			RosterEntry.sendSubscribe(Main.getInstance().currentjid);
		}
		else
		{
			int i;
			boolean found = false;
			// The loop does not stop at a match, so if several conversations share the bare jid,
			// the last one becomes current.
			for (i = 0; i < Settings.conversations.size(); i++)
			{
				Conversation m = (Conversation) Settings.conversations.elementAt(i);
				if (!m.jid.equals(Main.getInstance().currentjid.getBareJid()))
					continue;
				Main.getInstance().currentConversation = m;
				Main.getInstance().internal_state = 3;
				found = true;
			}
			// With no matching conversation, a new chat conversation is created and stored in
			// Settings.conversations before the view opens.
			if (!found)
			{
				Main.getInstance().currentConversation = new PrivateConversation(Main.getInstance().currentjid, "chat", "");
				Settings.conversations.addElement(Main.getInstance().currentConversation);
				Main.getInstance().internal_state = 3;
			}
		}

		PrivateChatView chatForm = new PrivateChatView(screen, person, screen);

		chatForm.show();
	}

	static LoadingSpinner getSpinner(PeopleScreen screen)
	{
		return screen.spinner;
	}

	static Container getResultsPanel(PeopleScreen screen)
	{
		return screen.resultsPanel;
	}

	static Button getPreviousPageButton(PeopleScreen screen)
	{
		return screen.previousPageButton;
	}

	static Container getPrevPagePanel(PeopleScreen screen)
	{
		return screen.prevPagePanel;
	}

	static Button getNextPageButton(PeopleScreen screen)
	{
		return screen.nextPageButton;
	}

	static Container getNextPagePanel(PeopleScreen screen)
	{
		return screen.nextPagePanel;
	}

	static int getPageIndex(PeopleScreen screen)
	{
		return screen.pageIndex;
	}

	/**
	 * The value argument is ignored; this always clears loading and returns false.
	 */
	static boolean resetLoading(PeopleScreen screen, boolean value)
	{
		screen.loading = false;

		return false;
	}

	static void startPhotoUpload(PeopleScreen screen, final byte[] photoData, final String format)
	{

		// A new upload starts only when none is flagged and any earlier request has completed;
		// otherwise the call does nothing.
		if (!screen.uploading && (screen.uploadRequest == null || screen.uploadRequest.isCompleted()))
		{
			screen.uploading = true;

			if (photoData != null)
			{
				// fill in the upload parameters
				Hashtable parameters = new Hashtable();

				parameters.put("access_token", screen.session.getToken());
				parameters.put("recipient_id", screen.photoRecipient.getId());
				// The file name is "image", then the current millis, then ".jpg" for "jpeg" and
				// ".png" for any other format; the MIME type is "image/" plus the format. At
				// millis 1000 with "jpeg", this gives image1000.jpg and image/jpeg.
				screen.uploadRequest = new MultipartUploadRequest(parameters, "file", new StringBuffer().append("image").append(System.currentTimeMillis()).append(".").append(format.equals("jpeg") ? "jpg" : "png").toString(), new StringBuffer().append("image/").append(format).toString(), photoData, screen);
				RequestManager.enqueue(screen.uploadRequest);
			}
			else
			{
				// A null photo clears the flag right away, so it cannot block later uploads.
				screen.uploading = false;
			}
		}
	}

	/**
	 * Marks the screen as loading and asks for a token refresh with this screen as the listener;
	 * saveCredentials receives the new tokens.
	 */
	static void markLoading(PeopleScreen screen)
	{
		screen.loading = true;

		TokenRefreshRequest request = new TokenRefreshRequest(screen);

		RequestManager.enqueue(request);
	}
}
