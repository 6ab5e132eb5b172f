/*
 * Lets the user browse the phone's file system through the FileConnection API and pick a PNG or
 * JPEG photo, which is read into memory and handed to the screen that opened the browser.
 * currentPath holds the directory shown; changeDirectory moves it, and refreshListing rebuilds the
 * list on the UI dispatcher thread with DirectoryLoadTask. Choosing an entry starts OpenEntryTask
 * on a new thread, and loadSelectedFile reads the bytes, passes them to the parent through a
 * type-specific callback and shows the parent again.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class FileBrowserScreen extends MessageScreen implements ActionListener, ItemAction {

    /**
     * Directory being listed; "/" means the root, and changeDirectory appends entry names to it
     * directly.
     */
    private String currentPath;
    MessageScreen parentScreen;
    Container fileList;
    private Image2 folderIcon;
    private Image2 fileIcon;

    /**
     * Builds a scrollable BorderLayout container whose center holds fileList, the box that
     * receives entries; back is both listed and made the default command.
     */
    public FileBrowserScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Phone",backListener);
        this.parentScreen = parentScreen;
        currentPath = "/";
        container = new Container(new BorderLayout());
        container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setEnabled(false);
        addComponent(container);
        applyStyle();
        // A missing icon resource leaves that icon null instead of failing construction.
        try {
            folderIcon = Image2.createImage("/folder.png");
        } catch (IOException ioex) {
            folderIcon = null;
        }
        try {
            fileIcon = Image2.createImage("/page_white.png");
        } catch (IOException ioex) {
            fileIcon = null;
        }
        fileList = new Container(new BoxLayoutManager(2));
        fileList.getStyle().setPadding(0);
        container.addComponent("Center", fileList);
        addCommand(backItem);
        setDefaultCommand(backItem);
        revalidate();
    }

    /**
     * The listing is refreshed on every show, so returning to this screen reloads the current
     * directory.
     */
    public final void show() {
        super.show();
        try {
            refreshListing();
        } catch (SecurityException ex) {
            // Without file-access permission an alert is shown, and a separate screen explains it
            // and offers only the exit command, handled by this screen's listener.
            AppForm.show("Error",
                    "You are not authorized to access the restricted API", 3,
                    null, "OK", null);
            Screen errorScreen = new Screen("Cannot access FileConnection");
            Label infoLabel = new Label("You cannot run this MIDlet with the current permissions. Sign the MIDlet suite, or run it in a different security domain");
            infoLabel.getStyle().setPadding(0);
            infoLabel.getStyle().setFgColor(0xffffff);
            errorScreen.addComponent(infoLabel);
            errorScreen.addCommand(exitItem);
            errorScreen.addCommandListener(this);
            errorScreen.onShow();
        } catch (Exception ex) {
            // other failures while listing are ignored
        }
        // The category bar is hidden whether or not the listing succeeded.
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent evt) {
        MenuItem command = evt.getMenuItem();
        {
            // Back from a RegisterScreen parent reports the photo as skipped instead of showing
            // the parent; any other command goes to MessageScreen's handling.
            if (command == backItem) {
                if (parentScreen instanceof RegisterScreen) {
                    ((RegisterScreen) parentScreen).onPhotoSkipped();
                    return;
                }
                this.parentScreen.show();
                return;
            } else {
                super.onEvent(evt);
                return;
            }
        }
    }

    private void refreshListing() {
        if (!Dispatcher.getInstance().isEdt()) {
            // show() comes on the host's UI thread from the lcdui photo-source alerts, which the EDT
            // may be waiting for (flushGraphics): waiting for the EDT there deadlocks, so post it
            Dispatcher.getInstance().callSerially(new Runnable() {
                public void run() {
                    refreshListing();
                }
            });
            return;
        }
        // On the EDT the caller waits for the directory load to finish, so repaint and revalidate
        // see the new entries.
        Dispatcher.getInstance().callSeriallyAndWait(new DirectoryLoadTask(this));
        repaint();
        revalidate();
    }


    /**
     * Opening runs on a new thread so the file connection and read do not block the calling
     * thread.
     */
    public final void onAction(String selectedFile) {
        new Thread(new OpenEntryTask(this, selectedFile)).start();
    }

    /**
     * At the root, ".." does nothing and any other name becomes the whole path; elsewhere ".."
     * drops the last segment and other names are appended.
     */
    final void changeDirectory(String dirName) {
        if (currentPath.equals("/")) {
            if (dirName.equals("..")) {
                return;
            }
            currentPath = dirName;
        } else if (dirName.equals("..")) {
            // Searching from length - 2 skips the trailing slash: from "E:/photos/" (length 10)
            // the search starts at index 8, finds '/' at 2 and leaves "E:/"; from "E:/" it finds
            // none and the path returns to "/".
            int lastSlashPos = currentPath.lastIndexOf('/', currentPath.length() - 2);
            if (lastSlashPos != -1) {
                currentPath = currentPath.substring(0, lastSlashPos + 1);
            } else {
                currentPath = "/";
            }

        } else {
            currentPath = currentPath + dirName;
        }
        refreshListing();
        revalidate();
    }

    // accessors used by the background tasks
    static String getCurrentPath(FileBrowserScreen screen) {
        return screen.currentPath;
    }

    static Image2 getFolderIcon(FileBrowserScreen screen) {
        return screen.folderIcon;
    }

    static Image2 getFileIcon(FileBrowserScreen screen) {
        return screen.fileIcon;
    }

    /**
     * Only names ending in "png" or "jpg" are read, matched case-sensitively, so "PHOTO.JPG" or
     * "x.jpeg" gets the unsupported-file alert instead.
     */
    static void loadSelectedFile(FileBrowserScreen screen, String selectedFile) {
        FileConnection fc = null;
        DataInputStream dis = null;
        if (selectedFile.endsWith("png") || selectedFile.endsWith("jpg")) {
            try {
                // The file URL joins the scheme prefix, currentPath and the entry name, and is
                // opened read-only.
                fc = (FileConnection) Connector.open("file:///" + screen.currentPath + selectedFile, Connector.READ);
                int size = (int) fc.fileSize();
                byte[] bytes;
                // With an unknown size (-1) the stream is read in 512-byte steps, growing the
                // buffer by 512 when the next read might not fit, until a read returns fewer than
                // 512; a 1,200-byte file reads 512, grows to 1024, reads 512, grows to 1536, then
                // reads 176 and stops.
                if (size == -1) {
                    int readBytes = 0;
                    dis = new DataInputStream(fc.openInputStream());
                    bytes = new byte[512];
                    int count = 0;
                    do {
                        if (bytes.length < readBytes + 512) {
                            byte[] newBytes = new byte[readBytes + 512];
                            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
                            bytes = newBytes;
                        }
                        count = dis.read(bytes, readBytes, 512);
                        readBytes += count;
                    } while (count == 512);
                } else {
                    bytes = new byte[size];
                    dis = new DataInputStream(fc.openInputStream());
                    dis.readFully(bytes);
                }


                String type = null;
                // The type passed on is "png" or "jpeg", taken from the extension.
                if (selectedFile.endsWith("png")) {
                    type = "png";
                } else if (selectedFile.endsWith("jpg")) {
                    type = "jpeg";
                }
                // Each supported parent type gets the bytes through its own callback and is then
                // shown again; a parent of any other type receives nothing and no screen change is
                // made here.
                if (screen.parentScreen instanceof PrivateChatScreen) {
                    ((PrivateChatScreen) screen.parentScreen).sendPhotoWithType(bytes, type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof RegisterScreen) {
                    ((RegisterScreen) screen.parentScreen).onPhotoCapturedAs(bytes, type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof FindFriendScreen) {
                    ((FindFriendScreen) screen.parentScreen).onPhotoCapturedAs(bytes, type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof PeopleScreen) {
                    ((PeopleScreen) screen.parentScreen).onPhotoChosen(bytes, type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof ProfileSettingsScreen) {
                    ((ProfileSettingsScreen) screen.parentScreen).onPhotoData(bytes,type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof UserListScreen) {
                    ((UserListScreen) screen.parentScreen).onPhotoReady(bytes,type);
                    screen.parentScreen.show();
                } else if (screen.parentScreen instanceof PrivateChatView) {
                    ((PrivateChatView) screen.parentScreen).onPhotoBytesTyped(bytes, type);
                    screen.parentScreen.show();
                }else if (screen.parentScreen instanceof AskScreen) {
                    ((AskScreen) screen.parentScreen).onPhotoBytesTyped(bytes, type);
                    screen.parentScreen.show();
                    
                }else if(screen.parentScreen instanceof FriendsScreen){
                    ((FriendsScreen)screen.parentScreen).onPhotoReady(bytes, type); 
                    screen.parentScreen.show();
                }else if(screen.parentScreen instanceof ProfileAnswersScreen){
                    ((ProfileAnswersScreen)screen.parentScreen).sendPhotoWithType(bytes,type);
                    screen.parentScreen.show();
                }else if(screen.parentScreen instanceof MeetPeopleForm){
                    ((MeetPeopleForm)screen.parentScreen).onPhotoReady(bytes,type);
                    screen.parentScreen.show();
                }
                
                
            } catch (IOException e) {
                // A failed open or read shows an alert; a SecurityException below is only printed.
                AppForm.show("File error", "Unable to open file", 3,
                        null, "OK", null);

            } catch (SecurityException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed before its connection, and a failure while closing is
                // ignored.
                try {
                    if (dis != null) {
                        dis.close();
                    }
                    if (fc != null) {
                        fc.close();
                    }
                } catch (IOException e) {                    
                }

            }

        } else {
            Main.getInstance().showAlertMessage(screen, "Select a photo", "Selected file not supported. Please try another one.");

        }
    }
}
