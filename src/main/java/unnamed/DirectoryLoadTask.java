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

    /**
     * Fills fileList with the roots when the path is "/", otherwise with a ".." entry followed by
     * the directory's entries.
     */
    public final void run() {
        FileConnection fc = null;
        Enumeration enumeration = null;
        Component cp1 = null;
        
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

                // ".." goes in first, so fileList holds exactly one item when the directory is
                // empty.
                cp1 = new FileItem("..", FileBrowserScreen.getFolderIcon(browser), browser);

                cp1.getStyle().setBackgroundColor(0);
                cp1.getStyle().setColor(0xFFFFFF);
                browser.fileList.addComponent(cp1);
                browser.repaint();
            }

            while (enumeration.hasMoreElements()) {
                String fileName = (String) enumeration.nextElement();
                // Directory and root names end in '/', which selects the folder icon;
                // OpenEntryTask uses the same rule to navigate.
                if (fileName.charAt(fileName.length() - 1) == '/') {
                    Component cp = new FileItem(fileName, FileBrowserScreen.getFolderIcon(browser), browser);
                    cp.getStyle().setBackgroundColor(0);
                    cp.getStyle().setColor(0xFFFFFF);
                    browser.fileList.addComponent(cp);
                    browser.repaint();
                } else {
                    Component cp = new FileItem(fileName, FileBrowserScreen.getFileIcon(browser), browser);
                    cp.getStyle().setBackgroundColor(0);
                    cp.getStyle().setColor(0xFFFFFF);
                    browser.fileList.addComponent(cp);
                    browser.repaint();
                }
                browser.repaint();
            }
            // One item or fewer means only ".." is listed, so the directory is empty; the root
            // listing never gets this placeholder.
            if (!"/".equals(FileBrowserScreen.getCurrentPath(browser))
                    && browser.fileList.getComponentCount() <= 1) {
                Container cp = new Container(new BorderLayout());
                Label label = new Label("There's nothing here right now");
                label.getStyle().setBackgroundColor(0);
                label.getStyle().setColor(0xFFFFFF, true);
                cp.addComponent("Center", label);
                browser.fileList.addComponent(cp);
            }

            if (fc != null) {
                fc.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
            // When browsing for a registration photo, the photo step is skipped before the access
            // message shows.
            if (browser.parentScreen instanceof RegisterScreen) {
                RegisterScreen scr = (RegisterScreen) browser.parentScreen;
                scr.onPhotoSkipped();
            }
            MessageScreen.showAccessDenied(browser.parentScreen);
        }
    }
}
