/*
 * Lets the user pick a country from a list fetched from the server and passes the choice back to
 * the screen that opened it. show enqueues a CountryListRequest with this screen as its listener.
 * onCountryList builds a filterable ListView whose model also receives changes from the filter
 * field. onCountryError and failed fetches post dispatcher tasks built from this screen.
 * onCountrySelected updates the parent according to its type and returns to it. refreshToken sends
 * a TokenRefreshRequest, and saveCredentials stores the tokens it is given.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

public final class CountrySelectScreen extends MessageScreen implements TokenRefreshListener, CountryListListener {

    MessageScreen parentScreen;
    private ListView countryList;
    /**
     * Static, so only the first screen instance runs the network check in show; it stays true
     * until a check passes.
     */
    private static boolean firstRun = true;
    /**
     * Set by show and refreshToken when a request is enqueued; cleared only by clearLoading.
     */
    private volatile boolean loading = false;

    private HttpRequest countryRequest;
    private LoadingSpinner contentPanel;
    /**
     * Search field that onCountryList attaches to the list; its changes reach the list's filter
     * model there.
     */
    final TextField countryFilter = new TextField();

    public CountrySelectScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Select country", backListener);
        new Vector();

        this.parentScreen = parentScreen;
        this.setLayout(new BorderLayout());
        // The form itself does not scroll; the inner container is made scrollable instead.
        setScrollable(false);

        this.contentPanel = new LoadingSpinner();
        this.container = new Container(new BorderLayout());
        this.container.setScrollable(true);
        this.applyStyle();
        this.countryFilter.setQwertyInput(true);
        this.countryFilter.setFocusable(true);
        // The same foreground color goes on the normal, pressed and selected styles, so typed text
        // looks alike in each state.
        this.countryFilter.getStyle().setFgColor(16777215);
        this.countryFilter.getPressedStyle().setFgColor(16777215);
        this.countryFilter.getSelectedStyle().setFgColor(16777215);
        applyMenuBar();
    }

    public final void show() {
        // On failure, an error text takes the place of the list and exitItem becomes the back
        // command. firstRun stays true, so the next screen checks again.
        if (firstRun) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem errorText = new TextItem("Please restart the application and allow network access.", 2, 2);
                errorText.setUIID("Label");
                errorText.setEditable(false);
                errorText.getStyle().setBgTransparency(0);
                errorText.getDisabledStyle().setFgColor(16777215);
                addComponent("North", errorText);
                errorText.setGrowByContent(true);
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstRun = false;
        }

        this.applyMenuBar();
        // Pending image requests are cancelled before the country request is queued.
        RequestManager.cancelImageRequests();
        this.loading = true;
        this.addComponent("Center", this.contentPanel);
        // The second argument is true only when the parent is a RegisterScreen.
        this.countryRequest = new CountryListRequest(this, this.parentScreen instanceof RegisterScreen);
        RequestManager.enqueue(this.countryRequest);
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    public final void onEvent(ActionEvent response) {
        // The back item disposes this screen and shows the parent; the event still goes on to
        // super.onEvent afterwards.
        if (response.getMenuItem() == backItem) {
            dispose();
            this.parentScreen.showBack();
        }
        super.onEvent(response);
    }

    private void applyMenuBar() {
        addCommand(backItem);
        setBackCommand(backItem);
    }

    /**
     * Null means the fetch failed: CountryLoadFailedTask is posted and no list is built. Otherwise the items
     * are copied into an array for the model, which also gets the vector itself.
     */
    public final void onCountryList(Vector vector) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (vector == null) {
            dispatcher.callSerially(new CountryLoadFailedTask(this));
            return;
        }
        NamedCode[] items = new NamedCode[vector.size()];
        vector.copyInto(items);
        ArrayItemModel arrayItemModel = new ArrayItemModel(this, items, vector);
        final CountryFilterModel filterListener = new CountryFilterModel(this, arrayItemModel);
        // countryList is replaced on each successful response, so another load builds a new list
        // from scratch.
        countryList = new ListView(filterListener);
        countryList.setSearchField(countryFilter);
        countryList.setRenderer(new CountryListRenderer(this));
        countryList.addActionListener(new ListSelectHandler(this));
        // Typing in countryFilter feeds the same listener the list filters with.
        countryFilter.addChangeListener(new CountryFilterListener(this, filterListener));
        // The list is built here but the screen update is posted as CountryListDisplayTask.
        dispatcher.callSerially(new CountryListDisplayTask(this));
        repaint();
    }

    /**
     * "expired_token" posts CountryTokenRefreshTask. Any other message, null included, posts CountryLoadFailedTask as a failed
     * fetch does.
     */
    public final void onCountryError(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new CountryTokenRefreshTask(this));
            return;
        }
        dispatcher.callSerially(new CountryLoadFailedTask(this));
    }

    public final void onCountrySelected(NamedCode item) {
        // A parent of any other type gets nothing, and this screen stays shown.
        if (this.parentScreen instanceof EditProfileScreen) {
            EditProfileScreen editProfile = (EditProfileScreen) parentScreen;
            // EditProfileScreen is updated directly on the calling thread, while the
            // RegisterScreen branch posts its whole update as a task.
            editProfile.setCountry(item);
            this.parentScreen.showBack();
        } else if (this.parentScreen instanceof ChangeFilterScreen) {
            ChangeFilterScreen curScreen = (ChangeFilterScreen) parentScreen;
            // The filter's country code is set at once; only the header text update is posted.
            curScreen.selectedCountryCode = item.getCode();
            Dispatcher.getInstance().callSerially(new FilterCountrySetTask(curScreen, item));
            this.parentScreen.showBack();
        } else if (this.parentScreen instanceof RegisterScreen) {
            RegisterScreen registerScreen = (RegisterScreen) parentScreen;
            Dispatcher.getInstance().callSerially(new RegisterCountryChosenTask(registerScreen, item));
            this.parentScreen.showBack();
        }
    }

    /**
     * The session is updated at once; the redraw is posted as CountryTokenRefreshedTask.
     */
    public final void saveCredentials(String accessToken, String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new CountryTokenRefreshedTask(this));
    }

    public final void onRetry() {
        reload();
    }

    public final void reload() {
        // reload, and so onRetry, only opens the menu; it enqueues no request.
        openMenu();
    }

    static LoadingSpinner getContentPanel(CountrySelectScreen screen) {
        return screen.contentPanel;
    }

    /**
     * Clears loading whatever value is passed and always returns false.
     */
    static boolean clearLoading(CountrySelectScreen screen, boolean value) {
        screen.loading = false;
        return false;
    }

    static void refreshContent(CountrySelectScreen screen) {
        // Only disposes the screen.
        screen.dispose();
    }

    static ListView getCountryList(CountrySelectScreen screen) {
        return screen.countryList;
    }

    static void refreshToken(CountrySelectScreen screen) {
        // Marks loading again and enqueues a TokenRefreshRequest with this screen as its
        // TokenRefreshListener.
        screen.loading = true;

        TokenRefreshRequest refreshRequest = new TokenRefreshRequest(screen);
        RequestManager.enqueue(refreshRequest);
    }
}
