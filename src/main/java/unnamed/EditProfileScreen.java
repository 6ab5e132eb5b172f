/*
 * Builds a profile form inside a scrollable inner container, fetches the profile on the first
 * show, fills the fields in onResult, then sends the edited values from save. A fetch or save
 * error equal to "expired_token" starts a TokenRefreshRequest with this screen as its listener,
 * and saveCredentials stores the new tokens and posts a reshow. Any other error ends in an alert.
 * The loading and saving flags stop a second fetch or save from starting while one is under way.
 * The package-level static helpers let the small task classes read and change the private fields.
 */
package unnamed;

import com.norritro.eskimi.Main;

/**
 * Edit own profile: loads the profile (ProfileFetchRequest), lets the user change nick, birthday,
 * gender, country (CountrySelectScreen), city (CitySelectForm, the cities of the chosen country)
 * and looking for, and saves it (ProfileEditRequest). Network callbacks post their UI work to
 * Dispatcher as tasks.
 */
public final class EditProfileScreen extends MessageScreen implements ProfileFetchListener, ProfileEditListener,
        TokenRefreshListener {

    /**
     * Static, so all instances share it: once one show finds the network available, later shows
     * skip the check.
     */
    private static boolean firstShow = true;
    /**
     * Screen shown again after a successful save, and the one the success alert is raised over.
     */
    MessageScreen parentScreen;
    Button saveButton = new Button("Save");
    /**
     * One spinner serves both states: it is the only child while loading and is appended under the
     * rows while saving.
     */
    private LoadingSpinner spinner = new LoadingSpinner();
    /**
     * Volatile because request callbacks write it and show reads it. It is true from the start of
     * a fetch until onResult or onFetchError, and again during a load token refresh.
     */
    private volatile boolean loading = false;
    /**
     * Volatile for the same reason as loading; it blocks a second save until setSaving(false)
     * runs.
     */
    private volatile boolean saving = false;
    /**
     * Only onResult sets it, and nothing clears it, so a successful load happens at most once per
     * instance.
     */
    private boolean loaded = false;
    /**
     * Holds the last fetch or save; show starts a new fetch only when HttpRequest reports this one
     * done.
     */
    private HttpRequest pendingRequest;
    private TextField nickField = new TextField();
    private TextField birthdayField = new TextField();
    private TextField lookingForField = new TextField();
    private RadioItem maleRadio = new RadioItem("male");
    private RadioItem femaleRadio = new RadioItem("female");
    private SelectionGroup genderGroup = new SelectionGroup();
    /**
     * Both buttons read "-" until a name is known, the same fallback the label helper uses.
     */
    private Button countryButton = new Button("-");
    private Button cityButton = new Button("-");
    /**
     * Sent with the save; it comes from the loaded profile or from setCountryCode.
     */
    private String countryCode;
    /**
     * Reset to null in onResult; only setCityId gives it a value.
     */
    private String cityId;

    public EditProfileScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Edit profile", backListener);
        this.parentScreen = parentScreen;
        // The screen itself does not scroll but the inner container does, so the form scrolls
        // inside the fixed screen.
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();
        nickField.setMaxSize(20);
        birthdayField.setHint("yyyy-mm-dd");
        // Ten characters, the length of the yyyy-mm-dd hint.
        birthdayField.setMaxSize(10);
        genderGroup.addItem(maleRadio);
        genderGroup.addItem(femaleRadio);
        // No gender starts selected, so save sends a null gender unless the profile or the user
        // picks one.
        genderGroup.clearSelection();
        saveButton.addActionListener(this);
        countryButton.addActionListener(this);
        cityButton.addActionListener(this);
        addCommand(backItem);
        setBackCommand(backItem);
    }

    /**
     * The profile is loaded on the first show (and again after a failed load); later shows, such
     * as the return from the country or city list, keep the values being edited.
     */
    public final void show() {
        // On the failing path firstShow stays true, so every later show repeats the network check.
        if (firstShow) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem notice = new TextItem("Please restart the application and allow network access.", 2, 2);
                notice.setUIID("Label");
                notice.setEditable(false);
                notice.getStyle().setBgTransparency(0);
                notice.getDisabledStyle().setFgColor(16777215);
                container.addComponent(notice);
                notice.setGrowByContent(true);
                // Back now leaves through exitItem instead of backItem.
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }
        // All three must hold: no completed load, no load or load token refresh under way, and the
        // previous request finished. The spinner then replaces everything in the container until
        // the rows are rebuilt.
        if (!loaded && !loading && HttpRequest.isRequestDone(pendingRequest)) {
            container.removeAll();
            container.addComponent(spinner);
            loading = true;
            pendingRequest = new ProfileFetchRequest(this);
            RequestManager.enqueue(pendingRequest);
        }
        super.show();
    }

    public final void onEvent(ActionEvent event) {
        Object source = event.getSourceItem();
        if (source == saveButton) {
            save();
        } else if (source == countryButton) {
            new CountrySelectScreen(this, this).show();
        } else if (source == cityButton) {
            // Cities are listed per country, so a country must be known first.
            if (countryCode != null && countryCode.length() > 0) {
                new CitySelectForm(this, countryCode, this).show();
            }
        }
        // Every event, including the ones handled above, is also passed to the base screen.
        super.onEvent(event);
    }

    private void save() {
        // A second press while a save is under way is ignored.
        if (saving) {
            return;
        }
        setSaving(true);
        container.addComponent(spinner);
        revalidate();
        String gender = null;
        // Index 0 is male and 1 is female, the order the radios were added; any other index leaves
        // gender null.
        if (genderGroup.getSelectedIndex() == 0) {
            gender = "male";
        } else if (genderGroup.getSelectedIndex() == 1) {
            gender = "female";
        }
        // cityId is null unless a city was chosen after the last load, while countryCode keeps the
        // loaded value.
        pendingRequest = new ProfileEditRequest(this, nickField.getText(), birthdayField.getText(), gender,
                countryCode, cityId, lookingForField.getText());
        RequestManager.enqueue(pendingRequest);
    }

    public final void setSaving(boolean value) {
        saving = value;
    }

    /** The country chosen in CountrySelectScreen. */
    public final void setCountry(NamedCode country) {
        // The button and code change later on the dispatcher, not inside the caller.
        Dispatcher.getInstance().callSerially(new EditProfileCountryApplyTask(this, country));
    }

    /** The city chosen in CitySelectForm. */
    public final void setCity(ContactInfo city) {
        Dispatcher.getInstance().callSerially(new CityChosenTask(this, city));
    }

    public final void onResult(ProfileData data) {
        // Clearing loading and setting loaded together means later shows do not fetch again.
        loading = false;
        loaded = true;
        // text turns null or the literal "null" into an empty field.
        nickField.setText(text(data.getNick()));
        birthdayField.setText(text(data.getBirthday()));
        lookingForField.setText(text(data.getLookingFor()));
        if ("male".equals(data.getGender())) {
            genderGroup.selectIndex(0);
        } else if ("female".equals(data.getGender())) {
            genderGroup.selectIndex(1);
        }
        countryCode = data.getCountry();
        countryButton.setText(label(data.getCountryName()));
        // Only the city name is shown; saving without choosing a city sends a null city id.
        cityId = null;
        cityButton.setText(label(data.getCity()));
        Dispatcher dispatcher = Dispatcher.getInstance();
        // Posted in this order, so the rows are rebuilt before the placeholder task removes the
        // spinner and lays the form out.
        dispatcher.callSerially(new EditProfileRebuildTask(this));
        dispatcher.callSerially(new EditProfilePlaceholderRemoveTask(this));
    }

    public final void onFetchError(String error) {
        loading = false;
        // A null error takes the failure branch.
        if (error != null && error.equals("expired_token")) {
            Dispatcher.getInstance().callSerially(new EditProfileTokenRefreshTask(this));
        } else {
            Dispatcher.getInstance().callSerially(new EditProfileLoadFailedTask(this));
        }
    }

    public final void onFinished() {
        Main.getInstance().showAlertMessage(parentScreen, "Edit profile", "Profile saved successfully.");
        // The success alert is raised over parentScreen, the screen the posted task then shows.
        Dispatcher.getInstance().callSerially(new EditProfileSavedTask(this));
    }

    public final void onError(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // An expired token during save runs refreshTokenForSave through
        // EditProfileCitiesReloadTask.
        if (error != null && error.equals("expired_token")) {
            dispatcher.callSerially(new EditProfileCitiesReloadTask(this));
        } else {
            // saving is cleared before the alert, so Save works again after it.
            setSaving(false);
            Main.getInstance().showAlertMessage(this, "Edit profile", "Profile save failed. Please try again.");
            dispatcher.callSerially(new EditProfileSpinnerHideTask(this));
        }
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        // The tokens are stored before the reshow task is posted, so any request started after the
        // reshow uses them.
        session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new EditProfileReshowTask(this));
    }

    public final void onRetry() {
        openMenu();
    }

    private static String text(String value) {
        // Example: null or "null" gives "", and "abc" stays "abc".
        return value == null || value.equals("null") ? "" : value;
    }

    private static String label(String value) {
        // Like text, but an empty value also falls back, and the fallback is "-": "" gives "-".
        return value == null || value.length() == 0 || value.equals("null") ? "-" : value;
    }

    static LoadingSpinner getSpinner(EditProfileScreen screen) {
        return screen.spinner;
    }

    /**
     * Returns the value it was given, so a caller can use it inside an expression.
     */
    static boolean setLoading(EditProfileScreen screen, boolean value) {
        screen.loading = value;
        return value;
    }

    static Button getCountryButton(EditProfileScreen screen) {
        return screen.countryButton;
    }

    static void setCountryCode(EditProfileScreen screen, String code) {
        screen.countryCode = code;
    }

    static Button getCityButton(EditProfileScreen screen) {
        return screen.cityButton;
    }

    static void setCityId(EditProfileScreen screen, String id) {
        screen.cityId = id;
    }

    /** Puts the form rows into the screen once the profile has been loaded. */
    static void refreshContent(EditProfileScreen screen) {
        Container form = screen.container;
        // removeAll drops the spinner and any earlier rows, so a second rebuild does not duplicate
        // the rows.
        form.removeAll();
        form.addComponent(new Label("nick"));
        form.addComponent(screen.nickField);
        form.addComponent(new Label("birthday"));
        form.addComponent(screen.birthdayField);
        form.addComponent(new Label("gender"));
        form.addComponent(screen.maleRadio);
        form.addComponent(screen.femaleRadio);
        form.addComponent(new Label("country"));
        form.addComponent(screen.countryButton);
        form.addComponent(new Label("city"));
        form.addComponent(screen.cityButton);
        form.addComponent(new Label("looking for"));
        form.addComponent(screen.lookingForField);
        // Save is the last row, and EditProfileSavedTask removes it after a successful save.
        form.addComponent(screen.saveButton);
    }

    /** The load's token expired: refresh it; saveCredentials shows the screen again. */
    static void refreshTokenForLoad(EditProfileScreen screen) {
        // loading stays true through the refresh so show cannot start another fetch;
        // EditProfileReshowTask clears it.
        screen.loading = true;
        screen.pendingRequest = null;
        RequestManager.enqueue(new TokenRefreshRequest(screen));
    }

    /** The save's token expired: refresh it; the user saves again once the screen is back. */
    static void refreshTokenForSave(EditProfileScreen screen) {
        // Clearing saving and removing the spinner first lets Save be pressed again after the
        // refresh.
        screen.setSaving(false);
        screen.container.removeComponent(screen.spinner);
        RequestManager.enqueue(new TokenRefreshRequest(screen));
    }

    /** The profile could not be loaded: back to the parent with the alert. */
    static void onLoadFailed(EditProfileScreen screen) {
        screen.container.removeComponent(screen.spinner);
        showLoadFailed(screen.parentScreen);
    }
}
