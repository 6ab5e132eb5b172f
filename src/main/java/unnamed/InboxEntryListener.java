package unnamed;

/**
 * Callback that delivers one InboxEntry result.
 */
public abstract interface InboxEntryListener
{

    public abstract void onContactInfo(InboxEntry contactinfo2);
}
