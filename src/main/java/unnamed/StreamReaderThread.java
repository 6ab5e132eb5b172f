package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReaderThread extends Thread
{

    public StreamReaderThread(InputStream inputStream, ByteSink byteSink, ErrorListener2 errorListener)
    {
        handler = byteSink;
        errorHandler = errorListener;
        input = inputStream;
    }

    public final void run()
    {
        try
        {
            int read;
            while((read = input.read()) != -1)
                handler.onByte(read);
            return;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            errorHandler.onError(e);
            return;
        }
    }

    private ByteSink handler;
    private ErrorListener2 errorHandler;
    private InputStream input;
}
