package unnamed;

public final class UrlEncoder
{
    /** A chat message: the sender's JID ("" for my own), its text, and the name shown for it. */
    public String from;
    public String text;
    public String sender;

    public UrlEncoder(String from, String text)
    {
        this.from = from;
        this.text = text;
        this.sender = from;
    }

    /** The message body element of the stanza. */
    public final String getBodyXml()
    {
        return "<body>" + ActionEvent.escapeXml(text) + "</body>";
    }

    /** In a room the sender is the nick after the room JID's '/'. */
    public final void prepareForGroup()
    {
        int slash = from.indexOf('/');
        sender = slash == -1 ? from : from.substring(slash + 1);
    }

    /** In a private chat the sender is the node of the JID ("" for my own messages). */
    public final void prepareForPrivate()
    {
        sender = JabberId.stripDomain(from);
    }

    /**
     * Form-encodes the UTF-8 bytes: letters, digits and "-_.*" pass through, a space becomes "+",
     * and any other byte becomes %XX.
     */
    public static String encode(String value)
    {
        String text = String.valueOf(value);
        byte[] bytes;
        try
        {
            bytes = text.getBytes("UTF-8");
        }
        catch(java.io.UnsupportedEncodingException e)
        {
            bytes = text.getBytes();
        }
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < bytes.length; i++)
        {
            int c = bytes[i] & 0xff;
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '*')
                sb.append((char)c);
            else if(c == ' ')
                sb.append('+');
            else
            {
                sb.append('%');
                sb.append("0123456789ABCDEF".charAt(c >> 4));
                sb.append("0123456789ABCDEF".charAt(c & 0x0f));
            }
        }
        return sb.toString();
    }
}
