/*
 * Reads the stream one byte at a time on its own thread and feeds each value to the sink. A normal
 * end of stream is reported through the same error callback as a read failure, so the listener
 * learns that reading stopped either way.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReaderThread extends Thread
{

    public StreamReaderThread(InputStream inputStream, CharacterSink sink, StreamErrorListener errorListener)
    {
        handler = sink;
        errorHandler = errorListener;
        input = inputStream;
    }

    public final void run()
    {
        try
        {
            int read;
            while((read = input.read()) != -1)
                handler.feed(read);
            errorHandler.onError(new IOException("end of stream"));
            return;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            errorHandler.onError(e);
            return;
        }
    }

    private CharacterSink handler;
    private StreamErrorListener errorHandler;
    private InputStream input;
}
