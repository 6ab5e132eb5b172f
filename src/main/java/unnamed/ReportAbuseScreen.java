package unnamed;

import com.norritro.eskimi.Main;

/**
 * Screen for writing the reason of an abuse report. "Send" hands the reason to the screen that
 * opened it (a person's profile or a private chat), which sends the report, and returns there.
 */
public final class ReportAbuseScreen extends MessageScreen implements TextChangeListener {
    MessageScreen parentScreen;
    private CallbackTextField reasonInput;
    private Button sendButton;

    public ReportAbuseScreen(MessageScreen parent, BackCommandListener listener) {
        super("Report abuse", listener);
        parentScreen = parent;
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();
        Label reasonLabel = new Label("Reason");
        reasonLabel.getStyle().setBgTransparency(0);
        reasonInput = new CallbackTextField(3, this);
        reasonInput.getStyle().setBgTransparency(0);
        reasonInput.setMaxSize(100);
        sendButton = new Button("Send");
        sendButton.addActionListener(this);
        container.addComponent(reasonLabel);
        container.addComponent(reasonInput);
        container.addComponent(sendButton);
        addCommand(backItem);
        setBackCommand(backItem);
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent response) {
        if (response.getMenuItem() == backItem) {
            Dispatcher.getInstance().callSerially(new ReportAbuseCloseTask(this));
            return;
        }
        if (response.getSourceItem() == sendButton) {
            String reason = reasonInput.getText();
            // An empty reason is ignored and the screen stays open.
            if (reason == null || reason.length() == 0) {
                return;
            }
            if (parentScreen instanceof UserProfileScreen) {
                ((UserProfileScreen) parentScreen).sendReport(reason);
                Dispatcher.getInstance().callSerially(new ReportAbuseCloseTask(this));
            } else if (parentScreen instanceof PrivateChatScreen) {
                ((PrivateChatScreen) parentScreen).sendReport(reason);
                Dispatcher.getInstance().callSerially(new ReportAbuseCloseTask(this));
            }
            return;
        }
        super.onEvent(response);
    }

    /** Nothing needs doing when the reason text changes. */
    public final void handle(TextItem item) {
    }
}
