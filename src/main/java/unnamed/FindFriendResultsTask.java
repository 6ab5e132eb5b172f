/*
 * Deferred task that opens a FindFriendScreen with the given result items, the form's nick text, a
 * label and an optional alternate name.
 */
package unnamed;

import java.util.Vector;

final class FindFriendResultsTask
    implements Runnable
{

    private final Vector items;
    private final boolean useAltName;
    private final String altName;
    private final String label;
    private final FindFriendForm owner;

    FindFriendResultsTask(FindFriendForm owner, Vector items, boolean useAltName, String altName, String label)
    {
        this.owner = owner;
        this.items = items;
        this.useAltName = useAltName;
        this.altName = altName;
        this.label = label;
    }

    public final void run()
    {
        // altName is passed only when useAltName is true, otherwise null. The nick is read from
        // the form's field when the task runs.
        FindFriendScreen resultScreen = new FindFriendScreen(owner,
            items, FindFriendForm.getNickField(owner).getText(), useAltName ?
            altName : null, label, owner);
        resultScreen.onShow();
    }
}
