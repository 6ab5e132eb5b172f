package unnamed;

/**
 * The profile counters of ProfileStatsRequest, kept in SessionStore: title = messages, description =
 * questions for me, link = answers, subtitle = coins, imageUrl = new coins.
 */
public final class ContentItem
{

    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String link;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public final void setLink(String link)
    {
        this.link = link;
    }

    /** The stats carry no counter for the chat-room and group tiles. */
    public final String getTotal()
    {
        return "";
    }

    public final String getPriority()
    {
        return "";
    }

    public final String getBalance()
    {
        return subtitle;
    }

    public final String getBonus()
    {
        return imageUrl;
    }

    public final String getForMeCount()
    {
        return description;
    }

    public final void setForMeCount(String count)
    {
        description = count;
    }

    public final String getByMeCount()
    {
        return link;
    }
}
