package unnamed;

public abstract class HttpRequest
{

    private boolean released;
    protected boolean completed;

    public HttpRequest()
    {
        released = false;
        completed = false;
    }

    public static boolean isRequestDone(HttpRequest request)
    {
        return request == null ? true : request.completed && request.released;
    }

    public final void release()
    {
        RequestManager.removeRequest(this);
        released = true;
    }

    public final boolean isCompleted()
    {
        return completed;
    }

    public final boolean isReleased()
    {
        return released;
    }

    public String getMethod()
    {
        return "GET";
    }

    public String getBody()
    {
        return null;
    }

    /** The bytes sent as the request body; null sends none. Binary bodies override this. */
    public byte[] getBodyBytes()
    {
        String body = getBody();
        return body == null ? null : body.getBytes();
    }

    /** The text of a reply: the API sends UTF-8, whatever the device's default encoding. */
    protected static String replyText(byte data[])
    {
        try
        {
            return new String(data, "UTF-8");
        }
        catch(java.io.UnsupportedEncodingException e)
        {
            return new String(data);
        }
    }

    public String getContentType()
    {
        return "application/x-www-form-urlencoded";
    }

    public abstract String getUrl();

    public abstract void handleResponse(byte data[]);
}
