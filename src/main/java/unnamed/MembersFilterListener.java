package unnamed;

import java.util.Vector;

/**
 * MembersFilterOperation's result: one page of people and the has-more flag ("1" when a next
 * page follows).
 */
public abstract interface MembersFilterListener
{

    public abstract void onList(Vector people, String hasMore);
}
