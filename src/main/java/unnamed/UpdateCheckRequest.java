package unnamed;

/**
 * Asks for the latest version. The reply is plain text "major.minor,download URL"; a null or empty
 * reply asks the caller to go on without an update.
 */
public final class UpdateCheckRequest extends HttpRequest
{

    private final UpdateCheckListener callback;

    public UpdateCheckRequest(UpdateCheckListener callback)
    {
        this.callback = callback;
    }

    public final String getUrl()
    {
        return "http://api.social.example/version.txt";
    }

    public final void handleResponse(byte[] data)
    {
        completed = true;
        String text = data == null ? "" : new String(data).trim();
        if(text.length() == 0)
        {
            callback.onNoReply();
            return;
        }
        if(!isReleased())
            callback.onVersionReply(text);
    }
}
