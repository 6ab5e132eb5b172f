/*
 * Holds one chat message's text, sender nick, flags, time and optional file link. parse copies
 * these straight from a JSON object and, only for messages flagged "private_file", extracts a link
 * from the text. Otherwise the class is a plain holder whose text and nick can be replaced later.
 */
package unnamed;

public final class ChatMessage {

    private String text;
    private String senderNick;
    private String flags;
    private String time;
    private String link;

    public ChatMessage() {
    }

    public ChatMessage(String senderId, String text, String senderNick, String flags, String time, String link) {
        this.text = text;
        this.senderNick = senderNick;
        this.flags = flags;
        this.time = time;
        this.link = null;
    }

    public final String getFlags() {
        return flags;
    }

    public final String getSenderNick() {
        return senderNick;
    }

    public final void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getTime() {
        return time;
    }

    public final String getLink() {
        return link;
    }


    public static ChatMessage parse(JsonObject json) throws JsonException {
        ChatMessage message = new ChatMessage();
        String senderId = json.getString("sender_id");
        message.text = json.getString("text");
        message.flags = json.getString("flags");
        message.senderNick = json.getString("sender_nick");
        message.time = json.getString("time");

        String flag = json.getString("flags");
 
        String body = json.getString("text");
         if (flag != null && flag.equals("private_file")){
            try {
                 
                // The link runs from the first "http" to the first ">" after it, minus the
                // character just before ">": in x httpABC">y the link is httpABC.
                int start = body.indexOf("http");
                int end = body.indexOf(">",start);
                 
                if (start != -1 && end != -1){
                     
                     final String url = body.substring(start, end-1);
 
                    message.link = url;
 
                }
            }catch (Exception e){
                message.link = null;
            }
         }
        return message;
    }
}
