/*
 * Builds a screen whose fixed outer layout holds one scrolling container with a read-only terms
 * text and an Agree button. Pressing Agree records the agreement and a completed flag, then shows
 * the main view. The exit command serves as both menu command and back command.
 */
package unnamed;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.ClientSessionStore;

/**
 * First-run screen. Agree records the terms agreement and the finished first run, then goes on to
 * the main view; Exit asks to leave the app.
 */
public final class WelcomeScreen extends MessageScreen {

    private final Button agreeButton;

    public WelcomeScreen(BackCommandListener backListener) {
        super("Welcome", backListener);
        setLayout(new BoxLayoutManager(2));
        // Only the inner container scrolls, so a long terms text scrolls inside a fixed outer
        // frame.
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();
        TextItem welcomeText = new TextItem("Welcome! By using this application you agree to our terms and conditions.", 2, 2);
        welcomeText.setUIID("Label");
        welcomeText.setEditable(false);
        welcomeText.getStyle().setBgTransparency(0);
        welcomeText.getUnselectedStyle().setFgColor(16777215);
        // Growing by content lets the full text show instead of being clipped to the item's
        // initial size.
        welcomeText.setGrowByContent(true);
        container.addComponent(welcomeText);
        agreeButton = new Button("Agree");
        // Registering this screen routes Agree presses to onEvent below.
        agreeButton.addActionListener(this);
        container.addComponent(agreeButton);
        addCommand(exitItem);
        // The back key triggers the same exitItem command as the menu.
        setBackCommand(exitItem);
    }

    public final void onEvent(ActionEvent event) {
        if (event.getSourceItem() == agreeButton) {
            // Agreement and completion are stored before switching views, so the main view already
            // sees both.
            Main.getInstance().agreeTerms();
            ClientSessionStore.getInstance().setCompleted(true);
            Main.getInstance().showMainView();
        }
        // Every event, the Agree press included, still reaches the superclass handler after the
        // branch.
        super.onEvent(event);
    }
}
