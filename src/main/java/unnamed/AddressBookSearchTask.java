/*
 * Collects phone numbers from the device address book and starts a member search with them. run
 * walks every contact list, trims each number of each contact the filter matches and joins them
 * into one comma-separated query, then stores a new MemberSearchRequest on the owning form and
 * enqueues it. An empty query shows an alert instead.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

final class AddressBookSearchTask
    implements Runnable
{

    private final String filter;
    private final FindFriendForm owner;

    AddressBookSearchTask(FindFriendForm owner, String filter)
    {
        this.owner = owner;
        this.filter = filter;
    }

    public final void run()
    {
        // Starts empty, not null, so numbers can be appended; the exception handlers below set it
        // to null.
        String query = "";
        try {
            String lists[] = FindFriendForm.getPim(owner).listPIMLists(PIM.CONTACT_LIST);
            int i = 0;
            while (i < lists.length) {
                ContactList contactList = (ContactList)FindFriendForm.getPim(owner)
                    .openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, lists[i]);
                // With a String argument, the PIM API returns the contacts whose fields contain
                // that value.
                Enumeration enumeration = contactList.items(filter);
                while (enumeration.hasMoreElements()) {
                    Contact contact = (Contact)enumeration.nextElement();

                    int count = contact.countValues(Contact.TEL);
                    for (int j = 0; j < count; j++)
                    {
                        String number = contact.getString(Contact.TEL, j);
                        // Example: numbers " 123 " and "456" give "123,456,".
                        query = query + number.trim();
                        // every number is followed by a comma
                        if (j < count)
                        {
                            query = query + ",";
                        }
                    }

                }

                i++;
            }
        } catch (PIMException pimException) {
            pimException.printStackTrace();
            (new StringBuffer()).append("PIMException:").append(pimException
                .toString()).toString();
            query = null;
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            (new StringBuffer()).append("SecurityException:").append(
                securityException.toString()).toString();
            return;
        } catch (Exception exception) {
            (new StringBuffer()).append("Exception:").append(exception
                .toString()).toString();
            exception.printStackTrace();
            query = null;
        } catch(Throwable e) {
            query = null;
        }
        try {
            // A query of only whitespace counts as empty; a null query throws here and the catch
            // keeps it null, so both reach the alert.
            if(query.trim().length() <= 0) {
                query = null;
            }
        } catch (Exception e) {
            query = null;
        }
        if(query == null) {
            Main.getInstance().showAlertMessage(owner, "Empty contact", "Empty address book. Please add contact and try again later.");
            return;
        }

        // The request is kept on the form before it is queued, with a null first argument and the
        // form's current search mode.
        FindFriendForm.setSearchTask(owner, new MemberSearchRequest(null, query, owner, FindFriendForm.getSearchMode(owner)));
        RequestManager.enqueue(FindFriendForm.getSearchTask(owner));
    }
}
