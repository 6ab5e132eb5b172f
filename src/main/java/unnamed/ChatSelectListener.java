/*
 * Single callback that receives the selected chat, typed as UrlEncoder.
 */
package unnamed;

public abstract interface ChatSelectListener
{

    public abstract void chatSelected(UrlEncoder urlencoder);
}
