package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Vector;

/**
 * Lists chat categories. It loads them through a CategoriesRequest and adds each item as a task on
 * the Dispatcher.
 */
public final class ChatCategoriesScreen extends MessageScreen implements TokenRefreshListener, CategoriesCallback, ChatCategoryListener {
	private Container categoryContainer;
	/**
	 * Static, so the network check runs only until the first show that finds network access. While
	 * access is missing it stays true and the error screen is shown again.
	 */
	private static boolean firstShow = true;
	/**
	 * Volatile because it is set here and in refreshToken and cleared through clearLoading from other
	 * code, so writes must be visible across threads.
	 */
	private volatile boolean isLoading = false;
	private HttpRequest request;
	private LoadingSpinner spinner;

	public ChatCategoriesScreen(final BackCommandListener back) {
		super(AppConstants.titles[2], back);
		Dispatcher.getInstance().addEdtListener(this);
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		addComponent(container);
		applyStyle();
		spinner = new LoadingSpinner();
		rebuildContainer();
		setupCommands();

	}

	/**
	 * Removes the old message container first so the scroll container never holds two.
	 */
	private void rebuildContainer() {
		if (categoryContainer != null) {
			container.removeComponent(categoryContainer);
			categoryContainer = null;
		}
		categoryContainer = new Container(new BoxLayoutManager(2));
		categoryContainer.setFocusable(false);
		container.addComponent(categoryContainer);
		categoryContainer.setScrollable(true);
	}

	public final void resetView() {
		request = null;
		rebuildContainer();
		show();
	}

	public final void show() {
		// on the first show, stop with an error screen if there is no network access
		if (firstShow) {
			if (!RequestManager.isNetworkAvailable()) {
				setTitle("Error");
				TextItem label = new TextItem("Please restart the application and allow network access.", 2, 2);
				label.setUIID("Label");
				label.setFocusable(false);
				label.getStyle().setBgTransparency(0);
				label.getSelectedStyle().setFgColor(16777215);
				container.addComponent(label);
				label.setGrowByContent(true);
				addCommand(exitItem);
				super.show();
				return;

			}
			firstShow = false;
		}

		setupCommands();

		// A new categories request starts only once the previous one is done, so repeated show()
		// calls do not queue duplicates.
		if (HttpRequest.isRequestDone(request)) {

			isLoading = true;
			try {
				// The spinner is added for each new request. If adding it throws, the error is
				// logged and the request still goes out.
				container.addComponent(spinner);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			request = new CategoriesRequest(this);
			RequestManager.enqueue(request);
		}

		Runtime.getRuntime().gc();
		System.gc();
		Main.getInstance().showCategoryBar(2);
		super.show();
	}

	private void setupCommands() {
		setDefaultCommand(backItem);
		addCommand(backItem);
	}

	/**
	 * A null list only posts ChatCategoriesNetworkErrorTask. Otherwise the first seven items and the last one go
	 * to the front of the queue and the rest to the back. An OutOfMemoryError stops the loop, and
	 * LoadCompleteTask is then never posted.
	 */
	public final void onListLoaded(final Vector list)
	{


		Dispatcher dp = Dispatcher.getInstance();
		if (list == null) {
			dp.callSerially(new ChatCategoriesNetworkErrorTask(this));
			return;
		}

		dp.callSerially(new ChatCategoriesListStartTask(this, list));

		int count = list.size();
		for (int i = 0; i < count; i++) {
			try {
			ChatCategory us = (ChatCategory) list.elementAt(i);
			ChatCategoryItem ci = new ChatCategoryItem(us, this);
			CategoryAddTask task = new CategoryAddTask(this, ci);

			if (i < 7 || i == (count - 1)) {
				dp.callSeriallyAndWait(task);
				revalidate();
			} else {
				dp.callSerially(task);
			}
			} catch(OutOfMemoryError e)
			{
                         return;
			}

		}

		dp.callSerially(new LoadCompleteTask(this));


	}

	public final void onCategorySelected(ChatCategory summary) {
		CategoryRoomsScreen ncs = new CategoryRoomsScreen(this, summary, this);
		ncs.show();
	}

	/**
	 * Only the exact text "expired_token" posts ChatCategoriesTokenTask. Any other error, including null,
	 * posts ChatCategoriesLoadFailedTask.
	 */
	public final void onFailure(final String error) {
		Dispatcher dp = Dispatcher.getInstance();

		if (error != null && error.equals("expired_token")) {
			
			dp.callSerially(new ChatCategoriesTokenTask(this));
			return;
		}
		dp.callSerially(new ChatCategoriesLoadFailedTask(this));
	}

	public final void saveCredentials(String accessToken, String refreshToken) {
		session.setTokens(accessToken, refreshToken);
		Dispatcher dp = Dispatcher.getInstance();
		dp.callSerially(new ChatCategoriesReshowTask(this));


	}

	public final void onRetry() {
		reload();
	}

	public final void reload() {
		openMenu();
	}

	static LoadingSpinner getSpinner(final ChatCategoriesScreen instance) {
		return instance.spinner;
	}

	static boolean clearLoading(final ChatCategoriesScreen instance, final boolean val) {
		return instance.isLoading = false;
	}



	static Container getCategoryContainer(final ChatCategoriesScreen instance) {
		return instance.categoryContainer;
	}

	/**
	 * Loading is marked before the token refresh is queued.
	 */
	static void refreshToken(final ChatCategoriesScreen instance) {
		instance.isLoading = true;
		RequestManager.enqueue(new TokenRefreshRequest(instance));
	}

}
