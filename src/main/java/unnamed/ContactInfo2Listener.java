package unnamed;

/**
 * Callback that delivers one ContactInfo2 result.
 */
public abstract interface ContactInfo2Listener
{

    public abstract void onContactInfo(ContactInfo2 contactinfo2);
}
