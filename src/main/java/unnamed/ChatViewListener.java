/*
 * Callbacks that a chat view raises over its life, from being shown to being hidden and closed.
 * They also cover updates to its text, to its Conversation items (added, placed at an index,
 * removed) and to results keyed by JabberId.
 */
package unnamed;

public abstract interface ChatViewListener
{

    public abstract void onShow();

    public abstract void onText(String s);

    public abstract void onItem(Conversation specimen);

    public abstract void onItemAt(Conversation specimen, int i);

    public abstract void onItemRemoved(Conversation specimen);

    public abstract void onPair(String s, String s1);

    public abstract void onChat(UrlEncoder urlencoder);

    public abstract void onClear();

    public abstract void onRefresh();

    public abstract void onResult(JabberId jabberid, String s);

    public abstract void onClose();

    public abstract void onHide();
}
