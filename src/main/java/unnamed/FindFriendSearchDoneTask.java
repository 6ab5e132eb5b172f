/*
 * Runs from the Dispatcher after a search returns. A non-empty result only empties the list panel.
 * An empty result clears the container, shows the parent screen and raises a "No user" alert
 * there; phoneBookMode picks the phone-book message or the plain one.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

final class FindFriendSearchDoneTask implements Runnable
{
   private final Vector contacts;
   private final boolean phoneBookMode;
   private final FindFriendScreen owner;

   FindFriendSearchDoneTask(FindFriendScreen owner, Vector contacts, boolean phoneBookMode)
   {
      this.owner = owner;
      this.contacts = contacts;
      this.phoneBookMode = phoneBookMode;
   }

   public final void run()
   {
      if (contacts.size() > 0)
         FindFriendScreen.getListPanel(owner).removeAll();
      else
      {
         owner.container.removeAll();
         owner.parentScreen.onShow();
         String message = phoneBookMode
            ? "Sorry, none of your Phone Book contacts have updated their phone numbers with ChatApp or are not using ChatApp"
            : "No user found.Try Again.";
         Main.getInstance().showAlertMessage(owner.parentScreen, "No user", message);
      }

   }
}
