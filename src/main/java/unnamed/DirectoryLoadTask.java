package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

final class DirectoryLoadTask implements Runnable {
    private final FileBrowserScreen browser;
    
    DirectoryLoadTask(FileBrowserScreen screen) {
        browser = screen;
    }

    public final void run() {
        FileConnection fc = null;
        Enumeration enumeration = null;
        Component parentEntry = null;
        
        try {
            if ("/".equals(FileBrowserScreen.getCurrentPath(browser))) {
                enumeration = FileSystemRegistry.listRoots();

                // The roots have no parent, so there is no ".." entry here.
                browser.fileList.removeAll();
                browser.repaint();
            } else {
                fc = (FileConnection) Connector.open("file:///"
                        + FileBrowserScreen.getCurrentPath(browser));

                enumeration = fc.list();
                browser.fileList.removeAll();

                parentEntry = new FileItem("..", FileBrowserScreen.getFolderIcon(browser), browser);

                parentEntry.getStyle().setBgColor(0);
                parentEntry.getStyle().setFgColor(0xFFFFFF);
                browser.fileList.addComponent(parentEntry);
                browser.repaint();
            }

            while (enumeration.hasMoreElements()) {
                String fileName = (String) enumeration.nextElement();
                // Directory names from listRoots and FileConnection.list end in '/', so the last
                // character decides between the folder and file icon.
                if (fileName.charAt(fileName.length() - 1) == '/') {
                    Component entry = new FileItem(fileName, FileBrowserScreen.getFolderIcon(browser), browser);
                    entry.getStyle().setBgColor(0);
                    entry.getStyle().setFgColor(0xFFFFFF);
                    browser.fileList.addComponent(entry);
                    browser.repaint();
                } else {
                    Component entry = new FileItem(fileName, FileBrowserScreen.getFileIcon(browser), browser);
                    entry.getStyle().setBgColor(0);
                    entry.getStyle().setFgColor(0xFFFFFF);
                    browser.fileList.addComponent(entry);
                    browser.repaint();
                }
                browser.repaint();
            }
            // A count of at most 1 means only the ".." entry was added. The root path is excluded
            // because it has no ".." entry, so an empty root list gets no placeholder.
            if (!"/".equals(FileBrowserScreen.getCurrentPath(browser))
                    && browser.fileList.getComponentCount() <= 1) {
                Container emptyRow = new Container(new BorderLayout());
                Label label = new Label("There's nothing here right now");
                label.getStyle().setBgColor(0);
                label.getStyle().setBgColor(0xFFFFFF, true);
                emptyRow.addComponent("Center", label);
                browser.fileList.addComponent(emptyRow);
            }

            // fc stays null at the root, where no connection is opened.
            if (fc != null) {
                fc.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
            // If registration opened the browser, the photo step is marked skipped before the
            // denial message is shown.
            if (browser.parentScreen instanceof RegisterScreen) {
                RegisterScreen scr = (RegisterScreen) browser.parentScreen;
                scr.onPhotoSkipped();
            }
            MessageScreen.showAccessDenied(browser.parentScreen);
        }
    }
}
