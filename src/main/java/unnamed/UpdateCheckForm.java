package unnamed;

import com.norritro.eskimi.Main;

/**
 * Queries the newest version and shows an update screen, or returns to the main view.
 */
public final class UpdateCheckForm extends MessageScreen implements ResponseCallback {
    private LoadingSpinner contentBox;
    private TextItem checkingLabel;
    private HttpRequest currentTask;

    public UpdateCheckForm(BackCommandListener backListener) {
        super("Checking update", backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);

        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        addComponent(this.container);
        applyStyle();

        this.contentBox = new LoadingSpinner();
        this.checkingLabel = new TextItem("Checking for new version of frostline. Please wait");
        this.checkingLabel.setUIID("Label");
        this.checkingLabel.getStyle().setFgColor(0xFFFFFF);
        this.checkingLabel.setFocusable(true);
        this.checkingLabel.setEditable(false);

        ColorStyle textStyle = this.checkingLabel.getStyle();
        textStyle.setBgTransparencyForced(0, true);
        textStyle.setFgColor(0xFFFFFF);
        this.checkingLabel.setUnselectedStyle(textStyle);

        ColorStyle descStyle = this.checkingLabel.getSelectedStyle();
        descStyle.setBgTransparencyForced(0, true);
        descStyle.setFgColor(0xFFFFFF);
        this.checkingLabel.setSelectedStyle(descStyle);
        this.checkingLabel.setPressedStyle(descStyle);

        setBackCommand(this.backItem);
        addCommand(this.backItem);
        applyStyle();
    }

    public final void show() {
        this.container.removeAll();
        this.container.addComponent(this.checkingLabel);
        // A new request is queued only once the previous one reports done, so showing again during
        // a check starts no second request.
        if (HttpRequest.isRequestDone(this.currentTask)) {
            this.container.addComponent(this.contentBox);
            this.container.revalidate();
            revalidate();
            this.currentTask = new UpdateCheckRequest(this);
            RequestManager.enqueue(this.currentTask);
        }
        Main.getInstance().hideCategoryBar();
        super.show();
    }

    public final void onEvent(Response event) {
        MenuItem menuItem;
        if ((menuItem = event.getRecord()) == this.backItem) {
            Dispatcher.getInstance().callSerially(new ShowMainViewTask(this));
        }
        super.onEvent(event);
    }

    public final void onFailure(String str) {
        // The reply is expected as "version,url". An empty reply does nothing, and one with fewer
        // than two parts returns to the main view.
        if (str.length() > 0) {
            String[] parts = CanvasGraphics.split(str, ",");
            if (parts.length >= 2) {
                String[] currentVersion = CanvasGraphics.split(Main.APP_VERSION, ".");
                String[] remoteVersion = CanvasGraphics.split(parts[0], ".");

                // The local version needs at least two numeric parts. A non-numeric part throws
                // NumberFormatException.
                int hostVersion = Integer.parseInt(currentVersion[0]);
                int hostSubVersion = Integer.parseInt(currentVersion[1]);
                int remoteVersionNum = Integer.parseInt(remoteVersion[0]);
                int remoteSubVersion = 0;

                // A remote version with one part counts its minor as 0.
                if (remoteVersion.length > 1) {
                    remoteSubVersion = Integer.parseInt(remoteVersion[1]);
                }

                boolean xUpdate = false;
                boolean needUpdate = false;

                // Example with a local version of 2.5: remote 3.0 is newer by major, 2.7 by minor,
                // and 2.5 or 1.9 gives no update.
                if (hostVersion < remoteVersionNum) {
                    xUpdate = true;
                }

                if (hostSubVersion < remoteSubVersion && hostVersion == remoteVersionNum) {
                    needUpdate = true;
                }

                // On an update, the flag, URL and version are recorded before the screen is
                // posted.
                if (xUpdate || needUpdate) {
                    dataStore.setVerified(true);
                    dataStore.setEmail(parts[1]);
                    dataStore.setCountry(parts[0]);
                    UpdateScreen screen = new UpdateScreen(this, true, parts[1]);
                    Dispatcher.getInstance().callSerially(new CloseTask3(this, screen));
                    return;
                }

                UpdateScreen screen = new UpdateScreen(this, false, parts[1]);
                Dispatcher.getInstance().callSerially(new UpdateScreenShowTask(this, screen));
            } else {
                Main.getInstance().showMainView();
            }
        }
    }

    public final void onRetry() {
        Main.getInstance().showMainView();
    }
}
