/*
 * Builds every form control once in the constructor and re-adds them to container on each show,
 * showing only a LoadingSpinner while a filter load is pending. Load and save results come back
 * through listener callbacks: onSelected fills the form, onSearch and onDoneWithText handle
 * failures, and onDone handles a saved filter. Most follow-up screen work is queued as Change…Task
 * objects through Dispatcher.callSerially instead of being done inline. An "expired_token" reply
 * from a load or a save queues a token refresh, and saveCredentials stores the new tokens and
 * queues ChangeFilterTokenRefreshedTask. Static helpers at the end give other package code access
 * to private fields and start the refresh.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import javax.microedition.lcdui.TextField;

/**
 * Screen for editing the profile filter: gender, age range and country. Each show() loads the
 * stored filter through LoadFilterRequest, and Save sends the form through SaveFilterRequest.
 */
public final class ChangeFilterScreen extends MessageScreen implements SelectionListener, SaveFilterListener, TokenRefreshListener, TextChangeListener {
	Label genderLabel;
	Label ageLabel;
	Label countryLabel;
	
	/**
	 * Item indexes follow the addItem order below: 0 all, 1 male, 2 female. onEvent and onSelected
	 * both depend on this mapping.
	 */
	private SelectionGroup genderGroup;
	
	// gender radio buttons
	RadioItem maleButton;
	RadioItem femaleButton;
	RadioItem allButton;
	
	private final CallbackTextField fromField;
	private final CallbackTextField toField;
	private final Button countryButton;
	private Button saveButton;

	MessageScreen previousScreen;
	Container rangePanel;
	private LoadingSpinner progressPanel;
	private PeopleFilter currentFilter;
	/**
	 * The last LoadFilterRequest. show starts a new one only when isRequestDone reports this one
	 * done, and onSearch sets it to null before a token refresh.
	 */
	private HttpRequest filterRequest;
	/**
	 * Set when a load or a token refresh starts, and cleared only through clearLoading; volatile
	 * makes each write visible to other threads.
	 */
	private volatile boolean loading = false;
	/**
	 * The country code picked in CountrySelectScreen. When non-null, it is sent as the filter URL
	 * on save instead of the URL of the loaded filter.
	 */
	String selectedCountryCode = null;

	public ChangeFilterScreen(MessageScreen backTarget, BackCommandListener backListener) {
		super("Change filter", backListener);

		Dispatcher.getInstance().addEdtListener(this);

		previousScreen = backTarget;

		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);

		setLayout(new BoxLayoutManager(2));

		setScrollable(false);
		addComponent(container);
		applyStyle();

		progressPanel = new LoadingSpinner();

		genderLabel = new Label("gender");
		genderLabel.getStyle().setFont(AppConstants.HEADER_FONT);
		genderLabel.getStyle().setBgTransparency(0);
		genderLabel.getStyle().setFgColor(0xffffff);
		
		ageLabel = new Label("age");
		ageLabel.getStyle().setFont(AppConstants.HEADER_FONT);
		ageLabel.getStyle().setBgTransparency(0);
		ageLabel.getStyle().setFgColor(0xffffff);
		
		countryLabel = new Label("country");
		countryLabel.getStyle().setFont(AppConstants.HEADER_FONT);
		countryLabel.getStyle().setBgTransparency(0);
		countryLabel.getStyle().setFgColor(0xffffff);
		
		
		allButton = new RadioItem("all");
		allButton.getStyle().setBgTransparency(0);
		allButton.getStyle().setFgColor(0xffffff);

		maleButton = new RadioItem("male");
		maleButton.getStyle().setBgTransparency(0);
		maleButton.getStyle().setFgColor(0xffffff);
		
		femaleButton = new RadioItem("female");
		femaleButton.getStyle().setBgTransparency(0);
		femaleButton.getStyle().setFgColor(0xffffff);
		
		maleButton.getStyle().setFont(AppConstants.OPTION_FONT);
		maleButton.getSelectedStyle().setFont(AppConstants.OPTION_FONT);
		maleButton.getPressedStyle().setFont(AppConstants.OPTION_FONT);

		femaleButton.getStyle().setFont(AppConstants.OPTION_FONT);
		femaleButton.getSelectedStyle().setFont(AppConstants.OPTION_FONT);
		femaleButton.getPressedStyle().setFont(AppConstants.OPTION_FONT);
		
		allButton.getStyle().setFont(AppConstants.OPTION_FONT);
		allButton.getSelectedStyle().setFont(AppConstants.OPTION_FONT);
		allButton.getPressedStyle().setFont(AppConstants.OPTION_FONT);

		genderGroup = new SelectionGroup();
		genderGroup.addItem(allButton);
		genderGroup.addItem(maleButton);
		genderGroup.addItem(femaleButton);
		// Starts with nothing selected; onSelected picks an item once a filter loads.
		genderGroup.clearSelection();

		fromField = new CallbackTextField(1, this);
		fromField.setConstraint(TextField.NUMERIC);
		fromField.setMaxSize(2);
		fromField.setColumns(2);
		fromField.setHint("from");

		toField = new CallbackTextField(1, this);
		toField.setConstraint(TextField.NUMERIC);
		toField.setMaxSize(2);
		toField.setColumns(2);
		toField.setHint("to");

		rangePanel = new Container(new FlowLayout(1));
		rangePanel.addComponent(fromField);
		Label toLabel = new Label("to");
		rangePanel.addComponent(toLabel);
		rangePanel.addComponent(toField);

		countryButton = new Button(" ");		
		countryButton.getStyle().setFgColor(0xFFFFFF, true);
		countryButton.getPressedStyle().setFgColor(0xFFFFFF);
		countryButton.getDisabledStyle().setFgColor(0xFFFFFF);
		countryButton.getSelectedStyle().setFgColor(0xFFFFFF);
		countryButton.setUIID("TextArea");

		countryButton.addActionListener(this);

		saveButton = new Button("Save");
		saveButton.addActionListener(this);
		
		addCommand(backItem);
		setBackCommand(backItem);
	}

	public final void show() {
		super.show();
		// The form is rebuilt on every show, because the back handler empties container.
		container.removeAll();
		
		container.addComponent(genderLabel);
		container.addComponent(allButton);
		container.addComponent(maleButton);
		container.addComponent(femaleButton);
		
		container.addComponent(ageLabel);
		container.addComponent(rangePanel);
		container.addComponent(countryLabel);
		container.addComponent(countryButton);

		container.addComponent(saveButton);		
		
		// With no load outstanding, the form just added is replaced by the spinner and a fresh
		// LoadFilterRequest is queued with this screen as its listener; onSelected later queues
		// ChangeFilterShowTask.
		if (HttpRequest.isRequestDone(filterRequest)) {
			loading = true;
			container.removeAll();
			container.addComponent(progressPanel);		
			
			filterRequest = new LoadFilterRequest(this);
			RequestManager.enqueue(filterRequest);
		}

		Runtime.getRuntime().gc();
		System.gc();

		Main.getInstance().hideCategoryBar();
	}

	public final void onEvent(ActionEvent response) {
		Component source = response.getSourceItem();

		// The country button opens CountrySelectScreen with this screen as both arguments.
		if(source == countryButton) {
			CountrySelectScreen countryScreen = new CountrySelectScreen(this,this);
			countryScreen.show();
		} else if (source == saveButton) {
			PeopleFilter update = new PeopleFilter();
			
			// Selection maps to text by index: 1 sends "male" and 2 sends "female", while "all"
			// (0) and no selection both send an empty gender.
			if (genderGroup.getSelectedIndex() != -1) {
				int index = genderGroup.getSelectedIndex();
				String gender;
				
				if (index == 1) {
					gender = "male";
				}
				else if (index == 2 ) {
					gender = "female";
				}
				else {
					gender = "";
				}
				
				update.setGender(gender);
			}
			else {
				update.setGender("");				
			}
			
			// An empty age field leaves that bound unset on update instead of sending an empty
			// string.
			if (fromField.getText() != null && fromField.getText().length() > 0) {
				update.setAgeFrom(fromField.getText());
			}			
			if (toField.getText() != null && toField.getText().length() > 0) {
				update.setAgeTo(toField.getText());
			}			
			// If selectedCountryCode is null, currentFilter must already be set by a successful
			// applyFilter.
			if (selectedCountryCode != null) {
				update.setCountryCode(selectedCountryCode);
			}
			else {
				update.setCountryCode(currentFilter.getCountryCode());				
			}

			// Queued with this screen passed as its SaveFilterListener.
			final SaveFilterRequest task = new SaveFilterRequest(this, update);
			RequestManager.enqueue(task);		
		}
		else if (response.getMenuItem() == backItem) {
			// Back empties the form, then queues the reload task before the back task, and returns
			// so super.onEvent never sees this command.
			container.removeAll();
			revalidate();

			Dispatcher dispatcher = Dispatcher.getInstance();
			dispatcher.callSerially(new ChangeFilterReloadTask(this));
			dispatcher.callSerially(new ChangeFilterBackTask(this));
			return;
		}

		// Country and save clicks also reach this call after their own work; only back returns
		// early.
		super.onEvent(response);
	}

	public final void handle(TextItem s) {
	}
	
	/**
	 * Load callback. A null filter queues ChangeFilterNetworkErrorTask. Otherwise the filter is
	 * kept as currentFilter, whose country code a save reuses when no country was picked, and its
	 * values fill the form.
	 */
	public final void onSelected(PeopleFilter filter) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		
		if (filter == null) {
			//Null is failure
			dispatcher.callSerially(new ChangeFilterNetworkErrorTask(this));
			return;
		}
		
		currentFilter = filter;
		String gender = filter.getGender();
		String minAge = filter.getAgeFrom();
		String maxAge = filter.getAgeTo();
		String country = filter.getCountryName();
		
		if (gender != null && gender.length() > 0) {			
			// Reverses the save mapping: "male" selects 1, "female" selects 2, and any other
			// non-empty value selects 0 ("all").
			genderGroup.selectIndex(gender.equals("male") ? 1 : gender.equals("female") ? 2 : 0);
		}
		else {
			genderGroup.clearSelection();
		}
		
		if (minAge != null && minAge.length() > 0) {
			fromField.setText(minAge);
		}
		else {
			// Missing ages default to 16 and 99, so saving right after loading a filter with no
			// ages sends the range 16 to 99.
			fromField.setText("16");
		}
		

		if (maxAge != null && maxAge.length() > 0) {
			toField.setText(maxAge);
		}
		else {
			toField.setText("99");
		}
		
		// With no country in the filter, the existing country button text is kept.
		if (country != null && country.length() > 0) {
			countryButton.setText(country);
		}			
		
		dispatcher.callSerially(new ChangeFilterShowTask(this));
	}
	
	public final void onSearch(String message) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		
		// An expired token posts ChangeFilterTokenRefreshTask instead of showing the load failure; the filter is
		// loaded again once the token is refreshed (ChangeFilterTokenRefreshedTask shows this screen).
		if ((message != null) && (message.equals("expired_token"))) {
			filterRequest = null;
			dispatcher.callSerially(new ChangeFilterTokenRefreshTask(this));
			return;
		}
		
		// Any other message, null included, shows the load failure with previousScreen.
		showLoadFailed(previousScreen);
	}
	
	/**
	 * Token refresh callback: both new tokens go into session before
	 * ChangeFilterTokenRefreshedTask is queued.
	 */
	public final void saveCredentials(String accessToken, String refreshToken) {	
		session.setTokens(accessToken, refreshToken);		
		
		Dispatcher dispatcher = Dispatcher.getInstance();
		
		dispatcher.callSerially(new ChangeFilterTokenRefreshedTask(this));
	}
	
	public final void onRetry() {
		refresh();
	}

	public final void refresh() {
		openMenu();
	}

	/**
	 * Save succeeded: ChangeFilterSavedTask is queued, then previousScreen is shown with a success
	 * alert over it.
	 */
	public final void onDone() {
		Dispatcher.getInstance().callSerially(new ChangeFilterSavedTask(this));
		
		previousScreen.show();
		Main.getInstance().showAlertMessage(previousScreen, "change filter", "Filter saved successfully.");
	}
	
	public final void onDoneWithText(String message) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		
		// An expired token queues the same refresh task as a failed load, but filterRequest is
		// left as it is.
		if ((message != null) && (message.equals("expired_token"))) {
			dispatcher.callSerially(new ChangeFilterTokenRefreshTask(this));
			return;
		}
		
		// Other failures keep this screen showing with an alert, so the form can be saved again.
		Main.getInstance().showAlertMessage(this, "change filter", "Filter save failed. Please try again");
	}
	
	static Button getCountryButton(ChangeFilterScreen screen) {
		return screen.countryButton;
	}

	static LoadingSpinner getProgressPanel(ChangeFilterScreen screen) {
		return screen.progressPanel;
	}

	/**
	 * The value is ignored. This always clears the flag and returns false.
	 */
	static boolean clearLoading(ChangeFilterScreen screen, boolean value) {
		return screen.loading = false;
	}
	
	static Button getSaveButton(ChangeFilterScreen screen) {
		return screen.saveButton;
	}

	/**
	 * Marks the screen as loading and queues a TokenRefreshRequest with the screen as its
	 * TokenRefreshListener.
	 */
	static void refreshToken(ChangeFilterScreen screen) {
		screen.loading = true;

		TokenRefreshRequest task = new TokenRefreshRequest(screen);
		RequestManager.enqueue(task);
	}
	
}
