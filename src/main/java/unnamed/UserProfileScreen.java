/*
 * Shows another user's profile as read-only rows under a "Profile" heading: name, age, gender,
 * city, country and looking-for. Back, Report abuse and Block User commands sit on the form. The
 * constructor builds each row once as a caption-and-value card, and show empties the content
 * container and re-adds the heading and cards. Block and report go out as queued requests carrying
 * userId, with this screen as their listener, and their results come back as alerts. An
 * "expired_token" result queues a separate task instead, and TokenRefreshRequest results arrive in
 * saveCredentials or onRetry.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class UserProfileScreen
  extends MessageScreen
  implements BlockUserListener, TokenRefreshListener, ReportListener
{
  private final Label nameLabel;
  private final Label ageLabel;
  private final Label genderLabel;
  private final Label lookingForLabel;
  private final Label countryLabel;
  private final Label cityLabel;
  /**
   * The Label fields above hold the fixed captions; these TextItem fields hold the shown values.
   */
  private final TextItem nameValue;
  private final TextItem ageValue;
  private final TextItem genderValue;
  private final TextItem lookingForValue;
  private final TextItem countryValue;
  private final TextItem cityValue;
  private final Label headingLabel;
  /**
   * Each card holds one caption and its value; cards are built once in the constructor and
   * re-added by every show.
   */
  private Container nameCard;
  private Container ageCard;
  private Container genderCard;
  private Container lookingCard;
  private Container countryCard;
  private Container cityCard;
  MessageScreen parent;
  private String userId;
  /**
   * Both items are added as commands in the constructor, and onEvent tells them apart by
   * reference, not by label.
   */
  private MenuItem reportCommand = new MenuItem("Report abuse", 1);
  private MenuItem blockCommand = new MenuItem("Block User", 1);
  /**
   * Volatile so that a write by startRefreshing or stopRefreshing is seen by other threads at
   * once.
   */
  private volatile boolean refreshing = false;
  
  /**
   * parent is shown again on back. userId goes with every block and report request.
   */
  public UserProfileScreen(MessageScreen parent, String userId, String title, String name, String age, String gender, String lookingFor, String country, String city, BackCommandListener backListener)
  {
    // backItem, used further down, is inherited; super sets up the title and the back listener.
    super(title, backListener);
    this.parent = parent;
    this.userId = userId;
    setLayout(new BoxLayoutManager(2));
    setFocusable(true);
    // Content goes into its own container, not onto the form directly, so show can empty and
    // refill it with removeAll without touching anything else the form holds.
    this.container = new Container(new BoxLayoutManager(2));
    this.container.setFocusable(true);
    addComponent(this.container);
    applyStyle();
    this.headingLabel = new Label("Profile");
    // Every caption gets background transparency 0 and foreground 16777215 (0xFFFFFF, white).
    this.headingLabel.getStyle().setBgTransparency(0);
    this.headingLabel.getStyle().setFgColor(16777215);
    this.nameLabel = new Label("name: ");
    this.nameLabel.getStyle().setBgTransparency(0);
    this.nameLabel.getStyle().setFgColor(16777215);
    this.ageLabel = new Label("age: ");
    this.ageLabel.getStyle().setBgTransparency(0);
    this.ageLabel.getStyle().setFgColor(16777215);
    this.genderLabel = new Label("gender: ");
    this.genderLabel.getStyle().setBgTransparency(0);
    this.genderLabel.getStyle().setFgColor(16777215);
    this.lookingForLabel = new Label("looking for: ");
    this.lookingForLabel.getStyle().setBgTransparency(0);
    this.lookingForLabel.getStyle().setFgColor(16777215);
    this.countryLabel = new Label("country: ");
    this.countryLabel.getStyle().setBgTransparency(0);
    this.countryLabel.getStyle().setFgColor(16777215);
    this.cityLabel = new Label("city: ");
    this.cityLabel.getStyle().setBgTransparency(0);
    this.cityLabel.getStyle().setFgColor(16777215);
    
    // A value equal to the text "null" is shown as "-"; a real null argument throws a
    // NullPointerException here, since equals is called on each.
    if (name.equals("null")) {
      name = "-";
    }
    if (age.equals("null")) {
      age = "-";
    }
    if (gender.equals("null")) {
      gender = "-";
    }
    if (lookingFor.equals("null")) {
      lookingFor = "-";
    }
    if (country.equals("null")) {
      country = "-";
    }
    if (city.equals("null")) {
      city = "-";
    }
    // The name item is styled differently from the others: its getStyle() object is made
    // transparent and white, its unselected and disabled styles also get white text, and then that
    // getStyle() object is passed to setUnselectedStyle.
    this.nameValue = new TextItem(name);
    // valueStyle is reused as the style holder for every value item.
    Style valueStyle = this.nameValue.getStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.nameValue.getStyle().setFgColor(16777215);
    this.nameValue.getUnselectedStyle().setFgColor(16777215);
    this.nameValue.getDisabledStyle().setFgColor(16777215);
    this.nameValue.setUnselectedStyle(valueStyle);
    // For each of the other five values, one Style fetched as the unselected style and made
    // transparent and white is passed as selected, pressed and unselected style, so focus and
    // press give the value the same look.
    this.ageValue = new TextItem(age);
    valueStyle = this.ageValue.getUnselectedStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.ageValue.setSelectedStyle(valueStyle);
    this.ageValue.setPressedStyle(valueStyle);
    this.ageValue.setUnselectedStyle(valueStyle);
    this.genderValue = new TextItem(gender);
    valueStyle = this.genderValue.getUnselectedStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.genderValue.setSelectedStyle(valueStyle);
    this.genderValue.setPressedStyle(valueStyle);
    this.genderValue.setUnselectedStyle(valueStyle);
    this.lookingForValue = new TextItem(lookingFor);
    valueStyle = this.lookingForValue.getUnselectedStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.lookingForValue.setSelectedStyle(valueStyle);
    this.lookingForValue.setPressedStyle(valueStyle);
    this.lookingForValue.setUnselectedStyle(valueStyle);
    this.countryValue = new TextItem(country);
    valueStyle = this.countryValue.getUnselectedStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.countryValue.setSelectedStyle(valueStyle);
    this.countryValue.setPressedStyle(valueStyle);
    this.countryValue.setUnselectedStyle(valueStyle);
    this.cityValue = new TextItem(city);
    valueStyle = this.cityValue.getUnselectedStyle();
    valueStyle.setBgTransparency(0);
    valueStyle.setFgColor(16777215);
    this.cityValue.setSelectedStyle(valueStyle);
    this.cityValue.setPressedStyle(valueStyle);
    this.cityValue.setUnselectedStyle(valueStyle);
    // TextItem's constructor makes every item focusable; the values are turned back to
    // non-focusable here, so key navigation does not stop on them.
    this.nameValue.setFocusable(false);
    this.ageValue.setFocusable(false);
    this.genderValue.setFocusable(false);
    this.lookingForValue.setFocusable(false);
    this.countryValue.setFocusable(false);
    this.cityValue.setFocusable(false);
    
    // One BoxLayoutManager instance is passed to all six cards.
    BoxLayoutManager boxLayout = new BoxLayoutManager(2);
    this.nameCard = new Container(boxLayout);
    this.nameCard.addComponent(this.nameLabel);
    this.nameCard.addComponent(this.nameValue);
    this.ageCard = new Container(boxLayout);
    this.ageCard.addComponent(this.ageLabel);
    this.ageCard.addComponent(this.ageValue);
    this.countryCard = new Container(boxLayout);
    this.countryCard.addComponent(this.countryLabel);
    this.countryCard.addComponent(this.countryValue);
    this.cityCard = new Container(boxLayout);
    this.cityCard.addComponent(this.cityLabel);
    this.cityCard.addComponent(this.cityValue);
    this.lookingCard = new Container(boxLayout);
    this.lookingCard.addComponent(this.lookingForLabel);
    this.lookingCard.addComponent(this.lookingForValue);
    this.genderCard = new Container(boxLayout);
    this.genderCard.addComponent(this.genderLabel);
    this.genderCard.addComponent(this.genderValue);
    // backItem is added as a menu command and also registered as the back command; onEvent
    // compares against it by reference.
    addCommand(this.backItem);
    setBackCommand(this.backItem);
    addCommand(this.reportCommand);
    addCommand(this.blockCommand);
  }
  
  /**
   * Back shows the parent and returns before super.onEvent. Report opens a ReportAbuseScreen given
   * this screen for both arguments, and Block enqueues a request. After Report, Block or any other
   * item, super.onEvent still runs.
   */
  public final void onEvent(ActionEvent event)
  {
    MenuItem command = event.getMenuItem();
    if (command == this.backItem) {
      this.parent.show();
      return;
    } else if (command == this.reportCommand) {
      ReportAbuseScreen reportAbuseScreen = new ReportAbuseScreen(this, this);
      reportAbuseScreen.show();
    } else if (command == this.blockCommand) {
      // This form is passed with the user id as the request's listener.
      RequestManager.enqueue(new BlockUserRequest(this.userId, this));
    }
    super.onEvent(event);
  }
  
  /**
   * Enqueues the report for userId with the given reason text; this screen is passed as the
   * ReportListener, whose onReportSent and onReportFailed follow below.
   */
  public final void sendReport(String reason)
  {
    RequestManager.enqueue(new ReportViolationRequest(this.userId, reason, this));
  }
  
  /**
   * Rows are added on every show: title, name, age, gender, city, country, looking for. The
   * container is emptied first, since the form is shown again after the report screen and after
   * every alert.
   */
  public final void show()
  {
    this.container.removeAll();
    // The order added here (gender, then city, country, looking for) is the order shown, and it
    // differs from the order the cards were built in.
    this.container.addComponent(this.headingLabel);
    this.container.addComponent(this.nameCard);
    this.container.addComponent(this.ageCard);
    this.container.addComponent(this.genderCard);
    this.container.addComponent(this.cityCard);
    this.container.addComponent(this.countryCard);
    this.container.addComponent(this.lookingCard);
    super.show();
    // hideCategoryBar runs after super.show on every showing of this screen.
    Main.getInstance().hideCategoryBar();
  }
  
  /**
   * Shows the block-success alert over this screen.
   */
  public final void onClose()
  {
    Main.getInstance().showAlertMessage(this, "User blocked", 
    
      "User block request sent successfully.");
  }
  
  /**
   * "expired_token" queues a ProfileFormBlockTokenTask instead of an alert. Any other result, including null,
   * shows the failure alert.
   */
  public final void onMessage(String result)
  {
    Dispatcher dispatcher = Dispatcher.getInstance();
    if ((result != null) && 
      (result.equals("expired_token")))
    {
      dispatcher.callSerially(new ProfileFormBlockTokenTask(this));
    } else {
      Main.getInstance()
      .showAlertMessage(this, "User block failed", 
      
        "Failed to send block request. Please try again.");
    }
  }
  
  /**
   * Shows the report-success alert over this screen; unlike onReportFailed, it queues no
   * UserProfileParentShowTask.
   */
  public final void onReportSent() { Main.getInstance().showAlertMessage(this, "Report sent", 
    
      "Report sent successfully."); }
  
  /**
   * Same split as onMessage for reports; UserProfileParentShowTask is queued after either branch.
   */
  public final void onReportFailed(String result)
  {
    Dispatcher dispatcher = Dispatcher.getInstance();
    if ((result != null) && (result.equals("expired_token")))
    {
      dispatcher.callSerially(new ProfileFormReportTokenTask(this));
    } else {
      Main.getInstance().showAlertMessage(this, 
        
        "Send report failed", "Failed to send report. Please try again.");
    }
    
    // This call sits outside the if, so even after an expired-token result a redisplay of the
    // parent is queued, after ProfileFormReportTokenTask.
    Dispatcher.getInstance().callSerially(new UserProfileParentShowTask(this));
  }
  
  /**
   * Stores the new token pair, then queues ProfileFormReshowTask.
   */
  public final void saveCredentials(String accessToken, String refreshToken)
  {
    // session is inherited; the tokens are stored before the reshow task is queued, so the new
    // pair is in place when that task runs.
    session.setTokens(accessToken, refreshToken);
    
    Dispatcher dispatcher = Dispatcher.getInstance();
    dispatcher.callSerially(new ProfileFormReshowTask(this));
  }
  
  /**
   * A failed refresh empties the content container and opens the menu; the next show refills the
   * container.
   */
  public final void onRetry()
  {
    this.container.removeAll();
    openMenu();
  }
  

  /**
   * Marks the form as refreshing and enqueues a TokenRefreshRequest with the form as its
   * TokenRefreshListener, so the outcome reaches saveCredentials or onRetry.
   */
  static void startRefreshing(UserProfileScreen form)
  {
    form.refreshing = true;
    RequestManager.enqueue(new TokenRefreshRequest(form));
  }
  
  /**
   * Clears the flag whatever state is passed, and returns false in every case.
   */
  static boolean stopRefreshing(UserProfileScreen form, boolean state) {
    form.refreshing = false;
    return false;
  }
}
