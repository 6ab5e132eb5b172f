package unnamed;

import com.norritro.eskimi.Main;

/**
 * "Read T&C" on the help screen: opens the terms page on its own thread, like the disclaimer's
 * privacy policy button, then shows the help screen again.
 */
final class ReadTermsAction implements ActionListener, Runnable {
    private final HelpScreen help;

    ReadTermsAction(final HelpScreen help) {
        this.help = help;
    }

    public final void onEvent(final ActionEvent event) {
        new Thread(this).start();
        help.revalidate();
    }

    public final void run() {
        Main.getInstance().browser("http://www.chatapp.example/legal/terms");
        help.show();
    }
}
