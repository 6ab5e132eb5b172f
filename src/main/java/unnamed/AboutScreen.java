/*
 * Builds a scrollable "About" screen that stacks, in the order added, an app icon, the app name, a
 * version line, a description paragraph, a "Developed by" caption, the vendor text and a vendor
 * logo inside one inner container. The inherited back item is registered as both a menu command
 * and the back command, once at construction and again on every show. When that item fires, the
 * screen given as backScreen gets onHide before the base class handles the event.
 */
package unnamed;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.AppConstants;

public final class AboutScreen extends MessageScreen {

    /**
     * Screen told to hide when back is chosen here; it is only read in onEvent.
     */
    private MessageScreen backScreen;

    public AboutScreen(MessageScreen backScreen, BackCommandListener backListener) {
        super("About", backListener);
        this.backScreen = backScreen;
        setLayout(new BoxLayoutManager(2));
        setScrollable(true);
        // All content goes into this inner container, which scrolls along with the screen itself.
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();

        // The icon is scaled to 40 by 40 before it is wrapped; the image constructor of Label
        // stores it as the label's image, with empty text.
        Label appIcon = new Label (AppConstants.loadImage("/icon.png").scaled(40, 40));
        appIcon.setSpacing(4);
        appIcon.getStyle().setBgTransparency(0);
        appIcon.getStyle().setMargin(0, 0, 0, 0);
        container.addComponent(appIcon);


        Label nameLabel = new Label(Main.APP_NAME);
        nameLabel.getStyle().setFont(AppConstants.messageFont);
        nameLabel.getStyle().setBgTransparency(0);
        nameLabel.getStyle().setMargin(2, 0, 0, 0);
        nameLabel.getStyle().setBgColor(0xffffff);
        nameLabel.setSpacing(4);
        container.addComponent(nameLabel);

        Label textLabel = new Label("Version "+Main.APP_VERSION);
        textLabel.getStyle().setFont(AppConstants.bodyFont);
        textLabel.getStyle().setBgTransparency(0);
        textLabel.getStyle().setMargin(2, 0, 0, 0);
        textLabel.getStyle().setBgColor(0xffffff);
        textLabel.setSpacing(4);
        container.addComponent(textLabel);

        // Multi-line text uses a TextItem rather than a Label, made unfocusable and set to grow
        // with its content.
        TextItem description = new TextItem("Snowline is mobile social network with more than 13 million users worldwide. Find friends and even love of your life in your city, state or across the world! Instant messaging service makes your communication smooth and instant.");
        description.setUIID("ascLabel");
        description.setFocusable(false);
        description.getStyle().setFont(AppConstants.bodyFont);
        description.getStyle().setBgTransparency(0);
        description.getStyle().setMargin(3, 0, 0, 0);
        description.getStyle().setBgColor(0xffffff);
        description.setGrowByContent(true);
        description.getStyle().setMargin(3, 0, 0, 0);
        container.addComponent(description);

        // The variable is reused for a new label; the version label is already in the container,
        // so reassigning it leaves that label in place.
        textLabel = new Label("Developed by");
        textLabel.getStyle().setFont(TextFont.createSystemFont(0, 0, 0));
        textLabel.getStyle().setBgTransparency(0);
        textLabel.getStyle().setMargin(3, 0, 0, 0);
        textLabel.getStyle().setBgColor(0xffffff);
        textLabel.setSpacing(4);
        container.addComponent(textLabel);

        TextItem vendorText = new TextItem(Main.APP_VENDOR);
        vendorText.setUIID("Label");
        vendorText.setFocusable(false);
        vendorText.getStyle().setFont(TextFont.createSystemFont(0, 0, 0));
        vendorText.getStyle().setBgTransparency(0);
        vendorText.getStyle().setMargin(3, 0, 0, 0);
        vendorText.getStyle().setBgColor(0xffffff);
        vendorText.setGap(4);
        container.addComponent(vendorText);


        Label vendorIcon = new Label(AppConstants.loadImage("/ascenso-logo.png"));
        vendorIcon.setSpacing(4);
        vendorIcon.getStyle().setBgTransparency(0);
        vendorIcon.getStyle().setMargin(0, 0, 0, 0);
        container.addComponent(vendorIcon);

        // Registering commands here and again in show keeps the back item on the screen each time
        // it is displayed.
        setCommands();
    }

    public final void show() {
        setCommands();
        // The category bar is hidden after the base show runs.
        super.show();Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent e) {
        // The back item is matched by identity; backScreen.onHide runs before super.onEvent, so
        // the earlier screen is told first.
        if (e.getMenuItem() == backItem) {
            backScreen.onHide();
        }

        super.onEvent(e);
    }

    private void setCommands() {
        addCommand(backItem);
        setBackCommand(backItem);
    }
}
