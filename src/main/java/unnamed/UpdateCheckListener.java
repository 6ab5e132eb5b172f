package unnamed;

/** UpdateCheckRequest's result: onVersionReply receives the reply text "version,url"; onNoReply means no reply. */
public interface UpdateCheckListener
{
    void onVersionReply(String text);

    void onNoReply();
}
