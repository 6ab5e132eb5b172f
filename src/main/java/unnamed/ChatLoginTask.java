/*
 * Prepares and starts the chat login. It fills the shared Settings with an account built from the
 * session's login name and a fixed host and port, saves the settings, clears the known contacts,
 * and then asks the communication manager to connect.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class ChatLoginTask implements Runnable {
    private final MainScreen view;

    ChatLoginTask(MainScreen view) {
        this.view = view;
    }

    public final void run() {
        try {
            String profileJid = this.view.session.getLoginName();
            String profilePassword = this.view.session.getPassword();
            String friendListName = "";
            String host = "im.social.example";
            String port = "5222";
            Settings.activeHost = host;
            Settings.proxyHost = null;
            // The account id is formed as loginName@activeHost, so activeHost has to be assigned
            // on the line above before this runs.
            Settings.account = new JabberId(new StringBuffer().append(profileJid).append("@").append(Settings.activeHost).toString());
            // The resource "pda" is filled in only when the built id carries no resource of its
            // own.
            if (Settings.account.getResource() == null) {
                Settings.account.setResource("pda");
            }
            Settings.setPassword(profilePassword);
            Settings.domain = host;
            Settings.account.setGroup(friendListName);
            Settings.useSsl = false;
            Settings.useHttp = false;
            // The port is a fixed non-empty literal, so parseInt succeeds and both the text port
            // and the numeric port are set.
            if (!port.equals("")) {
                Settings.portText = port;
                Settings.port = Integer.parseInt(port);
            }
            Settings.splashPath = PresenceOptions.resourcePath("icon");
            Settings.loadSplashResource();
            Settings.saveSettings();
            Settings.contactsByJid.clear();
            // The wait-connect state is set on the main object before connect(0) is called.
            Main.getInstance().internal_state = Main.WAIT_CONNECT;
            Main.getInstance().getCommunicationManager().connect(0);
        } catch (Exception e) {
            // a failed login setup is ignored
        }
    }
}
