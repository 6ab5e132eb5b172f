package unnamed;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.AppConstants;

/**
 * Static about page. Icon, name, version, description, vendor and vendor logo are stacked
 * vertically in a scrollable container.
 */
public final class AboutScreen extends MessageScreen {

    private MessageScreen backScreen;

    public AboutScreen(MessageScreen backScreen, BackCommandListener disRef) {
        super("About", disRef);
        this.backScreen = backScreen;
        setLayout(new BoxLayoutManager(2));
        setScrollable(true);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();

        // The icon is scaled to 40 by 40 pixels before it is wrapped in a label.
        Label appIcon = new Label (AppConstants.loadImage("/icon.png").scale(40, 40));
        appIcon.setSpacing(4);
        appIcon.getStyle().setAlpha(0);
        appIcon.getStyle().setMargin(0, 0, 0, 0);
        container.addComponent(appIcon);


        Label lb = new Label(Main.APP_NAME);
        lb.getStyle().setFont(AppConstants.messageFont);
        lb.getStyle().setAlpha(0);
        lb.getStyle().setMargin(2, 0, 0, 0);
        lb.getStyle().setBgColor(0xffffff);
        lb.setSpacing(4);
        container.addComponent(lb);

        Label lb1 = new Label("Version "+com.norritro.eskimi.Main.APP_VERSION);
        lb1.getStyle().setFont(AppConstants.bodyFont);
        lb1.getStyle().setAlpha(0);
        lb1.getStyle().setMargin(2, 0, 0, 0);
        lb1.getStyle().setBgColor(0xffffff);
        lb1.setSpacing(4);
        container.addComponent(lb1);

        TextItem text = new TextItem("Snowline is mobile social network with more than 13 million users worldwide. Find friends and even love of your life in your city, state or across the world! Instant messaging service makes your communication smooth and instant.");
        text.setUIID("ascLabel");
        text.setFocusable(false);
        text.getStyle().setFont(AppConstants.bodyFont);
        text.getStyle().setAlpha(0);
        text.getStyle().setMargin(3, 0, 0, 0);
        text.getStyle().setBgColor(0xffffff);
        // Multiline, so the long description is not held to one line.
        text.setGrowByContent(true);
        text.getStyle().setMargin(3, 0, 0, 0);
        container.addComponent(text);

        lb1 = new Label("Developed by");
        lb1.getStyle().setFont(TextFont.fromColor(0, 0, 0));
        lb1.getStyle().setAlpha(0);
        lb1.getStyle().setMargin(3, 0, 0, 0);
        lb1.getStyle().setBgColor(0xffffff);
        lb1.setSpacing(4);
        container.addComponent(lb1);

        TextItem lb2 = new TextItem(com.norritro.eskimi.Main.APP_VENDOR);
        lb2.setUIID("Label");
        lb2.setFocusable(false);
        lb2.getStyle().setFont(TextFont.fromColor(0, 0, 0));
        lb2.getStyle().setAlpha(0);
        lb2.getStyle().setMargin(3, 0, 0, 0);
        lb2.getStyle().setBgColor(0xffffff);
        // TextItem takes its spacing through setGap, while the labels here use setSpacing.
        lb2.setGap(4);
        container.addComponent(lb2);


        Label vendorIcon = new Label(AppConstants.loadImage("/ascenso-logo.png"));
        vendorIcon.setSpacing(4);
        vendorIcon.getStyle().setAlpha(0);
        vendorIcon.getStyle().setMargin(0, 0, 0, 0);
        container.addComponent(vendorIcon);

        setCommands();
    }

    public final void show() {
        // Commands are added again on every show, not only in the constructor.
        setCommands();
        super.show();com.norritro.eskimi.Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(Response e) {
        if (e.getRecord() == backItem) {
            // Back hides the previous screen before the default handling runs.
            backScreen.onHide();
        }

        super.onEvent(e);
    }

    private void setCommands() {
        addCommand(backItem);
        setBackCommand(backItem);
    }
}
