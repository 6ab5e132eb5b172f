package unnamed;

import java.util.Vector;

/**
 * Receives a vector of results together with one string.
 */
public abstract interface ListStringListener
{

    public abstract void onList(Vector people, String hasMore);
}
