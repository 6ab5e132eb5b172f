package unnamed;

/**
 * Mutable holder for twelve independent string values. Each getter returns null until its setter
 * runs. Setters store whatever reference they are given, including null, with no checks. Nothing
 * is synchronized, so an instance shared between threads needs outside locking.
 */
public final class ParamHolder
{

    public final String getSlot1()
    {
        return slot1;
    }

    public final void setSlot1(String str)
    {
        slot1 = str;
    }

    public final String getSlot2()
    {
        return slot2;
    }

    public final void setSlot2(String str)
    {
        slot2 = str;
    }

    public final String getSlot3()
    {
        return slot3;
    }

    public final void setSlot3(String str)
    {
        slot3 = str;
    }

    public final String getSlot4()
    {
        return slot4;
    }

    public final void setSlot4(String str)
    {
        slot4 = str;
    }

    public final String getSlot5()
    {
        return slot5;
    }

    public final void setSlot5(String str)
    {
        slot5 = str;
    }

    public final String getSlot6()
    {
        return slot6;
    }

    public final void setSlot6(String str)
    {
        slot6 = str;
    }

    public final String getSlot7()
    {
        return slot7;
    }

    public final void setSlot7(String str)
    {
        slot7 = str;
    }

    public final String getSlot8()
    {
        return slot8;
    }

    public final void setSlot8(String str)
    {
        slot8 = str;
    }

    public final String getSlot9()
    {
        return slot9;
    }

    public final void setSlot9(String str)
    {
        slot9 = str;
    }

    public final String getSlot10()
    {
        return slot10;
    }

    public final void setSlot10(String str)
    {
        slot10 = str;
    }

    public final String getSlot11()
    {
        return slot11;
    }

    public final void setSlot11(String str)
    {
        slot11 = str;
    }

    public final String getSlot12()
    {
        return slot12;
    }

    public final void setSlot12(String str)
    {
        slot12 = str;
    }

    private String slot1;
    private String slot2;
    private String slot3;
    private String slot4;
    private String slot5;
    private String slot6;
    private String slot7;
    private String slot8;
    private String slot9;
    private String slot10;
    private String slot11;
    private String slot12;
}
