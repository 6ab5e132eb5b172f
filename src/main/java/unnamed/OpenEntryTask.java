/*
 * Opens a chosen browser entry. Names ending in '/' and ".." change the directory; any other name
 * loads that file.
 */
package unnamed;

final class OpenEntryTask implements Runnable {
    private final String name;
    private final FileBrowserScreen browser;
    
    OpenEntryTask(FileBrowserScreen screen, String s) {
        browser = screen;
        name = s;
    }

    public final void run() {
        if (name.endsWith("/") || name.equals("..")) {
            browser.changeDirectory(name);
        } else {
            FileBrowserScreen.loadSelectedFile(browser, name);
        }
    }
}
