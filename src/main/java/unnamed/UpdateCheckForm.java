/*
 * Checks the server for a newer application version. show queues an UpdateCheckRequest and a
 * spinner only when HttpRequest.isRequestDone accepts the current request. The reply arrives in
 * onVersionReply as a version and a URL separated by a comma, and its version is compared with
 * Main.APP_VERSION by major number, then minor. A newer version is recorded in dataStore and an
 * offer screen is posted; otherwise an UpdateScreen without an offer is posted. A reply with fewer
 * than two parts, or no reply at all, returns to the main view.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class UpdateCheckForm extends MessageScreen implements UpdateCheckListener {
    private LoadingSpinner spinner;
    private TextItem checkingLabel;
    private HttpRequest checkRequest;

    public UpdateCheckForm(BackCommandListener backListener) {
        super("Checking update", backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);

        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        addComponent(this.container);
        applyStyle();

        this.spinner = new LoadingSpinner();
        this.checkingLabel = new TextItem("Checking for new version of frostline. Please wait");
        this.checkingLabel.setUIID("Label");
        this.checkingLabel.getStyle().setFgColor(0xFFFFFF);
        this.checkingLabel.setFocusable(true);
        this.checkingLabel.setEditable(false);

        Style textStyle = this.checkingLabel.getStyle();
        textStyle.setBgTransparency(0, true);
        textStyle.setFgColor(0xFFFFFF);
        // The label reuses its own style as the unselected style and the selected style as the
        // pressed one, so it keeps white text on a transparent background whether or not it has
        // focus.
        this.checkingLabel.setUnselectedStyle(textStyle);

        Style selectedStyle = this.checkingLabel.getSelectedStyle();
        selectedStyle.setBgTransparency(0, true);
        selectedStyle.setFgColor(0xFFFFFF);
        this.checkingLabel.setSelectedStyle(selectedStyle);
        this.checkingLabel.setPressedStyle(selectedStyle);

        setBackCommand(this.backItem);
        addCommand(this.backItem);
        applyStyle();
    }

    public final void show() {
        this.container.removeAll();
        this.container.addComponent(this.checkingLabel);
        // A new check starts only when HttpRequest.isRequestDone accepts the request from an
        // earlier show, so showing the form again does not queue a second check.
        if (HttpRequest.isRequestDone(this.checkRequest)) {
            this.container.addComponent(this.spinner);
            this.container.revalidate();
            revalidate();
            this.checkRequest = new UpdateCheckRequest(this);
            RequestManager.enqueue(this.checkRequest);
        }
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    public final void onEvent(ActionEvent event) {
        if (event.getMenuItem() == this.backItem) {
            Dispatcher.getInstance().callSerially(new ShowMainViewTask(this));
        }
        super.onEvent(event);
    }

    public final void onVersionReply(String reply) {
        // An empty reply does nothing, and the form stays on screen.
        if (reply.length() > 0) {
            String[] parts = CanvasGraphics.split(reply, ",");
            if (parts.length >= 2) {
                String[] localVersion = CanvasGraphics.split(Main.APP_VERSION, ".");
                String[] remoteVersion = CanvasGraphics.split(parts[0], ".");

                // The local version needs at least two dotted parts, while the remote minor number
                // defaults to 0 when it is absent.
                int localMajor = Integer.parseInt(localVersion[0]);
                int localMinor = Integer.parseInt(localVersion[1]);
                int remoteMajor = Integer.parseInt(remoteVersion[0]);
                int remoteMinor = 0;

                if (remoteVersion.length > 1) {
                    remoteMinor = Integer.parseInt(remoteVersion[1]);
                }

                boolean majorUpdate = false;
                boolean minorUpdate = false;

                // For example, with local 1.4, remote "2" is a major update, remote "1.10" is a
                // minor update because 4 < 10 is compared as numbers, and remote "0.9" is no
                // update.
                if (localMajor < remoteMajor) {
                    majorUpdate = true;
                }

                if (localMinor < remoteMinor && localMajor == remoteMajor) {
                    minorUpdate = true;
                }

                if (majorUpdate || minorUpdate) {
                    // The version and URL are stored in dataStore before the offer screen is
                    // posted.
                    dataStore.setUpdateAvailable(true);
                    dataStore.setUpdateUrl(parts[1]);
                    dataStore.setUpdateVersion(parts[0]);
                    UpdateScreen screen = new UpdateScreen(this, true, parts[1]);
                    Dispatcher.getInstance().callSerially(new UpdateOfferShowTask(this, screen));
                    return;
                }

                // Even with no newer version, an UpdateScreen is posted, with its flag set to
                // false and the reply's URL.
                UpdateScreen screen = new UpdateScreen(this, false, parts[1]);
                Dispatcher.getInstance().callSerially(new UpdateScreenShowTask(this, screen));
            } else {
                Main.getInstance().showMainView();
            }
        }
    }

    public final void onNoReply() {
        Main.getInstance().showMainView();
    }
}
