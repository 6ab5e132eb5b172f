/*
 * Menu item with a caller-given title whose action shows Main.conversationView and then runs the
 * base MenuItem event handling.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class InviteBackCommand extends MenuItem {
    InviteBackCommand(InviteSourceScreen screen, String title) {
        super(title);
    }

    @Override
    public final void onEvent(ActionEvent event) {
        Main.conversationView.show();
        super.onEvent(event);
    }
}
