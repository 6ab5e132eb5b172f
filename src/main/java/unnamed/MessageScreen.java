/*
 * Base for the message screens. It gives the screen, header and command bar fixed colours, puts a
 * styled title label in the header, and listens to its own commands. Exit asks the main object for
 * confirmation, and Back is forwarded to the given back listener. The static helpers show standard
 * alert texts over a chosen screen.
 */
package unnamed;

import com.norritro.eskimi.ClientSessionStore;
import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

public abstract class MessageScreen extends Screen implements ActionListener, BackCommandListener {
    /**
     * May be null, in which case the Back command does nothing.
     */
    protected final BackCommandListener backListener;
    protected final MenuItem backItem;
    protected Container container;
    protected final ClientSessionStore dataStore;
    protected final MenuItem exitItem;
    protected final SessionStore session;
    /**
     * A single cache shared by every screen of this type.
     */
    protected static final ImageCache imageCache = new ImageCache();
    private Label titleLabel;

    /**
     * The screen registers itself as its own command listener, so Exit and Back reach onEvent
     * below.
     */
    public MessageScreen(String title, BackCommandListener backListener) {
        this.exitItem = new MenuItem("Exit");
        new MenuItem("SendMSG");
        this.backItem = new MenuItem("Back");
        this.session = SessionStore.getInstance();
        this.dataStore = ClientSessionStore.getInstance();
        this.backListener = backListener;
        setTitle(title);
        Style ss = getUnselectedStyle();
        ss.setBgTransparency(255);
        ss.setBgColor(6592701, true);
        ss.setFgColor(16777215);
        setUnselectedStyle(ss);
        ss = getSelectedStyle();
        ss.setBgTransparency(100);
        ss.setBgColor(6592701, true);
        setPressedStyle(ss);
        setSelectedStyle(ss);
        ss = getHeader().getStyle();
        ss.setPadding(0, 0, 0, 0);
        ss.setMargin(0, 0, 0, 0);
        ss.setBgTransparency(255);
        ss.setBgColor(16777215, true);
        ss.setFgColor(0);
        getHeader().setUnselectedStyle(ss);
        addCommandListener(this);
        ss = getCommandBar().getUnselectedStyle();
        ss.setBgTransparency(255);
        ss.setBgColor(6592701, true);
        ss.setMargin(0, 0, 0, 0);
        getCommandBar().setSelectedStyle(ss);
        ss = getCommandBar().getSelectedStyle();
        ss.setBgTransparency(255);
        ss.setMargin(0, 0, 0, 0);
        ss.setBgColor(6592701, true);
        getCommandBar().setPressedStyle(ss);
        getCommandBar().setSelectedStyle(ss);
    }

    /**
     * Reads container, which stays null until a subclass assigns it, so it must be set before this
     * is called. The container's unselected style then becomes this screen's selected style, and
     * the header is given its opaque style again.
     */
    public final void applyStyle() {
        Style ss = this.container.getUnselectedStyle();
        ss.setBgTransparency(255);
        ss.setBgColor(6592701, true);
        ss.setFgColor(16777215);
        setSelectedStyle(ss);
        ss = getHeader().getStyle();
        ss.setPadding(0, 0, 0, 0);
        ss.setMargin(0, 0, 0, 0);
        ss.setBgTransparency(255);
        ss.setBgColor(16777215, true);
        ss.setFgColor(0);
        getHeader().setUnselectedStyle(ss);
    }

    /**
     * Builds a new title Label on each call. That label's style is then set as the header's
     * selected and pressed style, replacing the header style set just before it.
     */
    public final void setTitle(String title) {
        getHeader().getStyle().setBgTransparency(255);
        getHeader().getStyle().setBgColor(16777215, true);
        getHeader().getStyle().setFgColor(0);
        getExitItem().getStyle().setMargin(0, 0, 0, 0);
        getExitItem().getStyle().setPadding(0, 0, 0, 0);
        getExitItem().getStyle().setBgTransparency(150, true);
        getExitItem().getStyle().setBgColor(0, true);
        Style s = getHeader().getStyle();
        s.setBgTransparency(255);
        s.setBgColor(16777215, true);
        s.setPadding(0, 0, 0, 0);
        s.setMargin(0, 0, 0, 0);
        getHeader().setSelectedStyle(s);
        getHeader().setSelectedStyle(s);
        getHeader().setPressedStyle(s);
        this.titleLabel = new Label(title);
        s = this.titleLabel.getStyle();
        s.setBgTransparency(255);
        s.setBgColor(16777215, true);
        s.setPadding(0, 0, 0, 0);
        s.setMargin(0, 0, 0, 0);
        getHeader().setSelectedStyle(s);
        getHeader().setSelectedStyle(s);
        getHeader().setPressedStyle(s);
        super.setTitleComponent(this.titleLabel);
    }

    /**
     * Commands are matched by identity, so only these exact exitItem and backItem instances act.
     * Any other item does nothing here.
     */
    public void onEvent(ActionEvent record) {
        MenuItem answer = record.getMenuItem();
        if (answer == this.exitItem) {
            Main.getInstance().exitConfirm(this);
        } else if (answer == this.backItem && this.backListener != null) {
            this.backListener.backCommanded();
        }
    }

    /**
     * By default Back just returns to the previous screen. Subclasses may override this.
     */
    public void backCommanded() {
        goBack();
    }

    /**
     * Each helper takes the screen to show the alert over, so a task can raise an alert over a
     * different screen than the one that failed.
     */
    protected static void showNetworkError(MessageScreen screen) {
        Main.getInstance().showAlertMessage(screen, "Network error", "Couldn't load data. Please check your internet connection and try again");
    }

    protected static void showNoData(MessageScreen screen) {
        Main.getInstance().showAlertMessage(screen, "No data", "No data found. Please try again later.");
    }

    protected static void showAccessDenied(MessageScreen screen) {
        Main.getInstance().showAlertMessage(screen, "Access denied", "Access denied. Please accept application access.");
    }

    protected static void showLoadFailed(MessageScreen screen) {
        Main.getInstance().showAlertMessage(screen, "Load failed", "Couldn't load data. Please try again");
    }

    public final void openMenu() {
        new LoginScreen(this).show();
    }
}
