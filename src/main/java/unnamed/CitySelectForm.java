/*
 * Loads the cities of one country and lets the user pick one for the screen that opened it. show
 * puts a spinner in the centre and enqueues a CityLoader. The result comes back through handleList
 * or handleError, which post dispatcher tasks that either build the filtered city list or report
 * failure. An "expired_token" error starts a token refresh, and the new tokens arrive in
 * saveCredentials, which posts a task to show the form again. The static accessors give those task
 * classes access to the form's private fields.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

public final class CitySelectForm extends MessageScreen implements CityListListener, TokenRefreshListener {
    MessageScreen parentScreen;
    private ListView cityList;
    /**
     * Static, so the network check is shared by all instances. It is cleared only after a check
     * succeeds, so a failed check repeats on every show.
     */
    private static boolean firstShow = true;
    /**
     * Volatile makes writes to this flag visible to reads on other threads.
     */
    private volatile boolean busy = false;
    private HttpRequest loadRequest;
    private LoadingSpinner contentBox;
    final TextField cityFilter = new TextField();
    private String countryCode;

    public CitySelectForm(MessageScreen parentScreen, String countryCode, BackCommandListener backListener) {
        super("Select city", backListener);
        this.parentScreen = parentScreen;
        this.countryCode = countryCode;

        this.container = new Container(new BorderLayout());
        this.container.setScrollable(false);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(this.container);
        applyStyle();

        this.contentBox = new LoadingSpinner();

        // Filtering on this field is wired to the list model in handleList through a
        // CityFilterListener.
        this.cityFilter.setFilterEnabled(true);
        this.cityFilter.setAutoComplete(true);

        initCommands();
    }

    @Override
    public final void show() {
        if (firstShow) {
            // Without network access, the form shows only an error text and an exit command, and
            // returns before any request is made.
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem errorMsg = new TextItem("Please restart the application and allow network access.",
                        2, 2);
                errorMsg.setEditable(false);
                errorMsg.getStyle().setBgTransparency(0);
                errorMsg.getDisabledStyle().setFgColor(0xFFFFFF);
                errorMsg.setUIID("Label");
                this.container.addComponent("North", errorMsg);
                errorMsg.setGrowByContent(true);
                addCommand(this.exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }

        initCommands();
        // Any pending image requests are dropped before the city load is queued.
        RequestManager.cancelImageRequests();
        this.busy = true;
        // The placeholder fills the centre until the list is built; a show after a token refresh
        // finds it there still.
        this.container.removeComponent(this.contentBox);
        this.container.addComponent("Center", this.contentBox);
        this.loadRequest = new CityLoader(this, this.countryCode);
        RequestManager.enqueue(this.loadRequest);
        System.gc();
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    public final void onEvent(ActionEvent event) {
        if (event.getMenuItem() == this.backItem) {
            this.parentScreen.showBack();
        }
        super.onEvent(event);
    }

    private void initCommands() {
        setBackCommand(this.backItem);
        addCommand(this.backItem);
    }

    /**
     * A null vector is treated as a failed load. Otherwise every element must be a ContactInfo, or
     * copyInto throws ArrayStoreException. The list reads through a FilteredListModel that the
     * filter listener updates, and the display task is posted with callSerially.
     */
    public final void handleList(Vector items) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (items == null) {
            dispatcher.callSerially(new CityListLoadFailedTask(this));
            return;
        }

        ContactInfo[] contacts = new ContactInfo[items.size()];
        items.copyInto(contacts);
        CityListModel model = new CityListModel(this, contacts, items);
        FilteredListModel filtered = new FilteredListModel(this, model);
        this.cityList = new ListView(filtered);
        this.cityList.setRenderer(new CityListItem(this));
        this.cityList.addActionListener(new CitySelectCallback(this));
        this.cityFilter.addDataChangeListener(new CityFilterListener(this, filtered));
        dispatcher.callSerially(new CityListDisplayTask(this));
    }

    public final void handleError(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // "expired_token" posts a start task. Every other error, including null, ends the load as a
        // null list does.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new CitySelectTokenRefreshTask(this));
        } else {
            dispatcher.callSerially(new CityListLoadFailedTask(this));
        }
    }

    /**
     * A selection is applied only when the parent is an EditProfileScreen; with any other parent,
     * it is ignored.
     */
    public final void onCitySelected(ContactInfo city) {
        if (this.parentScreen instanceof EditProfileScreen) {
            ((EditProfileScreen) this.parentScreen).setCity(city);
            this.parentScreen.showBack();
        }
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        // The refreshed tokens are stored in the session before the show task is posted, so the
        // reload that follows uses them.
        this.session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new CityListShowTask(this));
    }

    public final void onRetry() {
        openMenu();
    }

    static LoadingSpinner getContentBox(CitySelectForm form) {
        return form.contentBox;
    }

    static boolean setBusy(CitySelectForm form, boolean busy) {
        form.busy = false;
        return false;
    }

    static ListView getCityList(CitySelectForm form) {
        return form.cityList;
    }

    /**
     * Marks the form busy and queues a refresh request, passing the form as the request's
     * TokenRefreshListener.
     */
    static void refreshToken(CitySelectForm form) {
        form.busy = true;
        TokenRefreshRequest request = new TokenRefreshRequest(form);
        RequestManager.enqueue(request);
    }
}
