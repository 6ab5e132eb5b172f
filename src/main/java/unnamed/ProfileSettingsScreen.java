/*
 * Shows a profile-and-settings screen made of a scrollable container holding a list of options. A
 * selection goes through ProfileSettingsOptionListener, and handleOption maps index 0 to profile
 * editing, 1 to an upload-choice alert and 2 to settings. Photo bytes arriving through onJpegData
 * or onPhotoData are never uploaded inline. They are wrapped in a PhotoLoader and queued on the
 * Dispatcher. sendPhotoUpload builds the upload request with the session token and queues it on
 * RequestManager, with this screen as the receiver. Results come back through onPhotoUploaded or
 * onPhotoUploadFailed. The static helpers take the screen as an argument so other classes in the
 * package can reach its list and actions.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public final class ProfileSettingsScreen extends MessageScreen implements ProfilePhotoUploadListener {

    public ProfileSettingsScreen(BackCommandListener backListener) {
        super("Profile&Settings", backListener);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(container);
        applyStyle();
        ItemList items = new ItemList(com.norritro.eskimi.AppConstants.photoListItems);
        photoList = new ListView(items);
        ListItemRenderer renderer = new ListItemRenderer();
        photoList.setRenderer(renderer);
        container.addComponent(photoList);
        photoList.addActionListener(new ProfileSettingsOptionListener(this));
        applyStyle();
        // The inherited back item is both a menu command and the default command.
        addCommand(backItem);
        setDefaultCommand(backItem);
    }

    public final void show() {
        super.show();
        Main.getInstance().showCategoryBar(7);
    }

    public final void onJpegData(byte data[]) {
        // A null buffer is ignored, so no upload is started and no alert is shown.
        if (data != null) {
            uploadPhoto(data, "jpeg");
        }
    }

    public final void onPhotoData(byte data[], String format) {
        if (data != null) {
            uploadPhoto(data, format);
        }
    }

    private void uploadPhoto(byte data[], String format) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        PhotoLoader loader = new PhotoLoader(this, data, format);
        dispatcher.callSerially(loader);
    }

    public final void onPhotoUploaded(String result) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // A null result is passed to ProfileSettingsAccessDeniedTask through the Dispatcher. Any
        // non-null result shows a success alert.
        if (result == null) {
            ProfileSettingsAccessDeniedTask call = new ProfileSettingsAccessDeniedTask(this);
            dispatcher.callSerially(call);
            return;
        } else {
            Main.getInstance().showAlertMessage(this, "upload photo", "Photo uploaded successfully.");
            return;
        }
    }

    public final void onPhotoUploadFailed(String error) {
        String reason;
        // Only the exact string "duplicate_photo" adds a note. For any other value, including
        // null, the message reads "Photo upload failed. Please try again."
        if (error != null && error.equals("duplicate_photo")) {
            reason = "(Duplicate photo) ";
        } else {
            reason = "";
        }
        Main.getInstance().showAlertMessage(this, "upload photo", (new StringBuffer()).append("Photo upload failed.").append(reason).append(" Please try again.").toString());
    }

    static ListView getPhotoList(ProfileSettingsScreen screen) {
        return screen.photoList;
    }

    /**
     * Any index other than 0, 1 or 2 returns without doing anything.
     */
    static void handleOption(ProfileSettingsScreen screen, int option) {
        switch (option) {
            case 0:
                EditProfileScreen editScreen = new EditProfileScreen(screen, screen);
                editScreen.onShow();
                return;

            case 1:
                Alert alert = new Alert("Upload Photo", "Upload a photo?", null, null);
                // With a FOREVER timeout, the alert stays on screen until one of its four commands
                // is chosen. UploadChoiceListener receives that choice.
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(new Command("Camera", Command.OK, 1));
                alert.addCommand(new Command("Phone", Command.OK, 2));
                alert.addCommand(new Command("Skip", Command.CANCEL, 2));
                alert.addCommand(new Command("Back", Command.BACK, 1));
                UploadChoiceListener listener = new UploadChoiceListener(screen);
                alert.setCommandListener(listener);
                // The Dispatcher is initialised with the application instance before the alert
                // becomes the current displayable.
                Dispatcher.init(Main.getInstance());
                Display.getDisplay(Main.getInstance()).setCurrent(alert);
                return;

            case 2:
                SettingsScreen settingsScreen = new SettingsScreen(screen, screen);
                settingsScreen.onShow();
                return;

            default:
                return;
        }
    }

    static void sendPhotoUpload(ProfileSettingsScreen screen, byte data[], String format) {
        Hashtable params = new Hashtable();
        String token = screen.session.getToken();
        params.put("access_token", token);
        params.put("type", "standart");
        String extension;
        // Any format other than "jpeg" gets a png extension, while the MIME type uses the format
        // as given. For format "jpeg" at time 12345, the file is "image12345.jpg" and the type is
        // "image/jpeg".
        if (format.equals("jpeg")) {
            extension = "jpg";
        } else {
            extension = "png";
        }
        String fileName = (new StringBuffer()).append("image").append(System.currentTimeMillis()).append(".").append(extension).toString();
        String mimeType = (new StringBuffer()).append("image/").append(format).toString();
        PhotoUploadRequest request = new PhotoUploadRequest(params, "picture", fileName, mimeType, data, screen);
        RequestManager.enqueue(request);
    }

    private ListView photoList;
}
