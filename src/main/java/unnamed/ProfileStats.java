package unnamed;

/**
 * The profile counters of ProfileStatsRequest, kept in SessionStore: messages, questions for me,
 * answers (by me), coins and new coins.
 */
public final class ProfileStats
{

    private String messageCount;
    private String balance;
    private String forMeCount;
    private String bonus;
    private String byMeCount;

    public final String getMessageCount()
    {
        return messageCount;
    }

    public final void setMessageCount(String messageCount)
    {
        this.messageCount = messageCount;
    }

    public final void setBalance(String balance)
    {
        this.balance = balance;
    }

    public final void setBonus(String bonus)
    {
        this.bonus = bonus;
    }

    public final void setByMeCount(String byMeCount)
    {
        this.byMeCount = byMeCount;
    }

    /** The stats carry no counter for the chat-room and group tiles. */
    public final String getChatRoomCount()
    {
        return "";
    }

    public final String getGroupChatCount()
    {
        return "";
    }

    public final String getBalance()
    {
        return balance;
    }

    public final String getBonus()
    {
        return bonus;
    }

    public final String getForMeCount()
    {
        return forMeCount;
    }

    public final void setForMeCount(String count)
    {
        forMeCount = count;
    }

    public final String getByMeCount()
    {
        return byMeCount;
    }
}
