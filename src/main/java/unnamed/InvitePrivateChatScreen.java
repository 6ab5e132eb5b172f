/*
 * Lists the user's private chats a page at a time, so one can be picked to get an invite to the
 * current conversation. show starts a MessageListRequest for the current page, and its answer
 * arrives in onList. onList queues the list start task, the row tasks and the paging task on the
 * dispatcher in that order. The paging buttons move the page and search again, and an expired
 * token leads through a refresh to saveCredentials and a reshow.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

public final class InvitePrivateChatScreen extends MessageScreen implements TokenRefreshListener, SearchResultListener, ChatPreviewListener {

	private Container listPanel;

	private MessageScreen parentScreen;

	/**
	 * Static, so every instance shares the network check below, and the check stops once any show
	 * finds the network available.
	 */
	private static boolean firstShow = true;

	public InvitePrivateChatScreen(MessageScreen parentScreen, BackCommandListener listener) {
		super("From private chat", listener);

		this.parentScreen = parentScreen;
		// The panels and buttons declared further down are built by their field initializers,
		// which run before this body, so they already exist when they are added below.
		container = new Container(new BorderLayout());
		container.setScrollable(true);
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);

		addComponent(container);
		applyStyle();

		this.spinner = new LoadingSpinner();
		if (listPanel != null) {
			container.removeComponent(listPanel);
			listPanel = null;
		}
		page = 1;
		listPanel = new Container(new BoxLayoutManager(2));
		listPanel.setScrollableY(false);
		listPanel.getStyle().setMargin(0, 0, 0, 0);

		container.addComponent("North", headerPanel);
		container.addComponent("Center", listPanel);
		container.addComponent("South", footerPanel);
		showMoreButton.addActionListener(this);
		showLessButton.addActionListener(this);
		setupCommands();

	}

	private HttpRequest searchRequest;

	private int page;

	private volatile boolean searching = false;

	private LoadingSpinner spinner;

	public final void show() {
		if (firstShow) {
			// Without network the screen shows only an error text, with exit as its default
			// command, and runs no search; firstShow stays true, so the next show checks again.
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
			firstShow = false;
		}
		Main.getInstance().hideCategoryBar();
		setupCommands();
		performSearch();
		super.show();
	}

	public final void onHide() {

		super.onHide();

	}

	private Container headerPanel = new Container(new BorderLayout());
	private Container footerPanel = new Container(new BorderLayout());
	private MenuItem nextCommand = new MenuItem("Next", 1);
	private MenuItem prevCommand = new MenuItem("Prev", 1);
	private Button showMoreButton = new Button("Show more");
	private Button showLessButton = new Button("Show more");

	private void performSearch() {
		// The list is cleared and the spinner shown before the request is queued, so the answer in
		// onList fills an empty panel.
		if (HttpRequest.isRequestDone(searchRequest)) {

			try {
				listPanel.removeAll();
				searching = true;

				footerPanel.removeComponent(showMoreButton);
				headerPanel.removeComponent(showLessButton);
				container.addComponent(spinner);

			} catch (Exception exc) {

			}

			searchRequest = new MessageListRequest(this, page);
			RequestManager.enqueue(searchRequest);
		}

		Runtime runtime = Runtime.getRuntime();
		runtime.gc();
		System.gc();

	}

	private void setupCommands() {
		setBackCommand(backItem);

		setDefaultCommand(backItem);
	}

	public final void onEvent(ActionEvent response) {
		MenuItem record = response.getMenuItem();
		if (record == backItem) {
			// Back cancels an unfinished request only, dropping pending image loads and the
			// spinner; then it closes the parent screen.
			if (searchRequest != null && !searchRequest.isCompleted()) {
				RequestManager.cancelImageRequests();
				searchRequest.release();
				searchRequest = null;
				container.removeComponent(spinner);
			}
			searchRequest = null;
			parentScreen.onHide();

		} else if (record == nextCommand || response.getSourceItem() == showMoreButton) {
			page++;
			// A request still in flight is released, so it calls back no more, and cleared before
			// performSearch, whose guard checks it.
			if (searchRequest != null)
				searchRequest.release();
			searchRequest = null;
			performSearch();
		} else if (record == prevCommand || response.getSourceItem() == showLessButton) {
			page--;
			// From page 1, show less gives page 0, and a further press keeps page 0.
			if (page < 0)
				page = 0;
			if (searchRequest != null)
				searchRequest.release();
			searchRequest = null;
			performSearch();
		}
		// Every event, handled here or not, also reaches MessageScreen's handler.
		super.onEvent(response);
	}

	public final void onList(Vector results, String cursor) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// A null list means the request failed; only the failure task runs, with no rows and no
		// paging buttons.
		if (results == null) {
			Runnable closeRun = new ChatInviteSearchFailedTask(this);
			dispatcher.callSerially(closeRun);
			return;
		}

		// Queued first, so it runs before any row task below.
		dispatcher.callSerially(new InvitePrivateChatListStartTask(this, results));
		try {
			int numitems = results.size();
			// For 10 results, rows 0 to 6 and row 9 are added while this thread waits, with a
			// layout refresh after each; rows 7 and 8 are only queued.
			for (int y = 0; y < numitems; y++) {
				try {
					InboxEntry ui = (InboxEntry) results.elementAt(y);

					ResultViewItem cui = new ResultViewItem(ui, this, imageCache);
					Runnable fillRun = new InvitePrivateChatAddTask(this, cui);

					// The first items and the last one are added synchronously, the rest queued
					if (y >= 7 && y != (numitems - 1)) {

						dispatcher.callSerially(fillRun);

					} else {
						dispatcher.callSeriallyAndWait(fillRun);

						refreshLayout();
					}

				} catch (OutOfMemoryError e) {
					// Out of memory ends the method at once, so rows not yet built and the paging
					// task are skipped.
					return;
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		// Queued after every row task, so the buttons and spinner change once the rows are in;
		// cursor is the has-more flag.
		Runnable updater2 = new InvitePrivateChatPagingTask(this, cursor);
		dispatcher.callSerially(updater2);
	}

	public final void onError(String error) {

		Dispatcher dispatcher = Dispatcher.getInstance();

		// Only "expired_token" is acted on, by queuing a token retry; any other error, or null, is
		// ignored.
		if (error != null && error.equals("expired_token")) {

			dispatcher.callSerially(new RetryTokenTask(this));

		}

	}

	public final void onChatSelected(InboxEntry cont) {
		// The invite goes out only for an id that contains "@"; the parent screen is shown again
		// either way.
		if (cont.getJid().indexOf("@") != -1)
			JabberId.sendInvite(cont.getJid(), Main.getInstance().currentConversation.jid);
		parentScreen.onShow();
	}

	public final void saveCredentials(String accessToken, String refreshToken) {
		session.setTokens(accessToken, refreshToken);
		Dispatcher dispatcher = Dispatcher.getInstance();
		// Stores the refreshed tokens, then queues the reshow that searches again.
		dispatcher.callSerially(new InvitePrivateChatReshowTask(this));
	}

	public final void onRetry() {
		reload();
	}

	public final void reload() {

		openMenu();

	}

	/**
	 * These static accessors let the invite task classes read and change this screen's private
	 * state.
	 */
	static LoadingSpinner getSpinner(InvitePrivateChatScreen screen) {
		return screen.spinner;
	}

	static boolean clearSearching(InvitePrivateChatScreen screen, boolean value) {
		screen.searching = false;
		return false;
	}

	static Container getListPanel(InvitePrivateChatScreen screen) {
		return screen.listPanel;
	}

	static Button getShowLessButton(InvitePrivateChatScreen screen) {
		return screen.showLessButton;
	}

	static Container getHeaderPanel(InvitePrivateChatScreen screen) {
		return screen.headerPanel;
	}

	static Button getShowMoreButton(InvitePrivateChatScreen screen) {
		return screen.showMoreButton;
	}

	static Container getFooterPanel(InvitePrivateChatScreen screen) {
		return screen.footerPanel;
	}

	static int getPage(InvitePrivateChatScreen screen) {
		return screen.page;
	}

	/**
	 * Marks a search as running while the refresh request is queued, with this screen passed to
	 * it.
	 */
	static void refreshToken(InvitePrivateChatScreen screen) {
		screen.searching = true;
		TokenRefreshRequest request = new TokenRefreshRequest(screen);
		RequestManager.enqueue(request);
	}

}
